/*
 * Checks the watch-video tip's three buttons on one activity: each closes the tip, and only
 * give-up also finishes the activity.
 */
package com.zaltavia.module_findyr.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltavia.module_findyr.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WatchVideoTipsDialogTest {

    @Test
    fun dismissAndContinueCloseTheTipAndGiveUpAlsoFinishesTheActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Give-up must come last. isFinishing stays true once set, so any button tested after it
        // would fail the check below.
        for (button in listOf(R.id.btn_dismiss, R.id.btn_continue, R.id.btn_giveup)) {
            WatchVideoTipsDialog.show(activity)
            val tip = ShadowDialog.getLatestDialog()
            tip.requireViewById<View>(button).performClick()
            assertFalse(tip.isShowing)
            // The equality requires finishing exactly when the button is give-up, and not
            // finishing otherwise.
            assertTrue(activity.isFinishing == (button == R.id.btn_giveup))
        }
    }
}
