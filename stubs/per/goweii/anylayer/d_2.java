// Stand-in for the dialog-layer library AnyLayer (not served here): its entry point.
package per.goweii.anylayer;

import android.content.Context;

public class d_2 {

    /** A dialog layer over the activity. */
    public static f b(Context context) {
        return new f(context);
    }
}
