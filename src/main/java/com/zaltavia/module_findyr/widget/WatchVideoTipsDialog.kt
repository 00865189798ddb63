/*
 * Shows the findyr_dialog_watch_video_tips layout and passes the dismiss, continue and give-up
 * button ids together with one GiveUpClickListener, which finishes the host activity only for
 * give-up.
 */
package com.zaltavia.module_findyr.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltavia.module_findyr.R
import per.goweii.anylayer.d_2
import per.goweii.anylayer.f
import per.goweii.anylayer.j

object WatchVideoTipsDialog {

    fun show(context: FragmentActivity) {
        d_2.b(context)
            .a(R.layout.findyr_dialog_watch_video_tips)
            .c(true)
            .b(0.05f)
            .a(f.a_2.ALPHA)
            .c(Gravity.CENTER)
            .e(Color.parseColor("#33000000"))
            .a(GiveUpClickListener(context),
                R.id.btn_dismiss, R.id.btn_continue, R.id.btn_giveup)
            .S_()
    }

    private class GiveUpClickListener(private val activity: FragmentActivity) : j.e {
        override fun onClick(layer: j, v: View) {
            // Dismiss and continue also reach this listener and do nothing here; only give-up
            // finishes the activity held since show.
            if (v.id == R.id.btn_giveup) {
                activity.finish()
            }
        }
    }

}
