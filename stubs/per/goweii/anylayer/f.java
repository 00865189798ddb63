// Stand-in for the dialog-layer library AnyLayer (not served here): its dialog layer. The content
// sits by gravity in a full-window backdrop.
package per.goweii.anylayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class f extends j {

    public enum a_2 {
        ALPHA, BOTTOM
    }

    private final FrameLayout backdrop;
    private View content;
    private c_2 binder;

    f(Context context) {
        super(context);
        backdrop = new FrameLayout(context);
        dialog.setContentView(backdrop);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** With a layout id: the content. With a view id: that view closes the layer. */
    public f a(int id) {
        if ("layout".equals(backdrop.getResources().getResourceTypeName(id))) {
            content = LayoutInflater.from(backdrop.getContext()).inflate(id, backdrop, false);
            content.setClickable(true);
            backdrop.addView(content);
        } else {
            g(id).setOnClickListener(v -> dialog.dismiss());
        }
        return this;
    }

    /** Whether a tap outside the content closes the layer. */
    public f c(boolean cancelOutside) {
        backdrop.setOnClickListener(cancelOutside ? v -> dialog.dismiss() : null);
        return this;
    }

    /** Dim amount behind the layer. */
    public f b(float dim) {
        dialog.getWindow().setDimAmount(dim);
        return this;
    }

    /** The content's animation, not played here. */
    public f a(a_2 animation) {
        return this;
    }

    /** The content's gravity. */
    public f c(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        return this;
    }

    /** The backdrop's colour. */
    public f e(int color) {
        backdrop.setBackgroundColor(color);
        return this;
    }

    /** Each view closes the layer on click, then calls the listener. */
    public f a(e listener, int... ids) {
        for (int id : ids) {
            g(id).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(this, v);
            });
        }
        return this;
    }

    /** Called once the views exist, before the layer shows. */
    public f a(c_2 binder) {
        this.binder = binder;
        return this;
    }

    public void S_() {
        if (binder != null) {
            binder.bindData(this);
        }
        dialog.show();
    }
}
