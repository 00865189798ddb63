// Stand-in for the dialog-layer library AnyLayer (not served here): its layer, a real Dialog.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class j {

    public interface e {
        void onClick(j layer, View v);
    }

    public interface c_2 {
        void bindData(j layer);
    }

    protected final Dialog dialog;

    j(Context context) {
        dialog = new Dialog(context);
    }

    public View g(int id) {
        return dialog.findViewById(id);
    }
}
