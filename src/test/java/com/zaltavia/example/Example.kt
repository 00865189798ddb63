/*
 * Robolectric walkthrough. It starts the local audit server with fixed rows, opens the audit
 * dialog and prints each tab's rows. It clicks a Mogu row and prints the started intent, taps
 * give-up on the watch-video tip, and routes to the scratch-card provider. The other tests reuse
 * its companion helpers. Those helpers change global state: the api.baseUrl property,
 * TokenManager.useID and the SDK singleton's task list.
 */
package com.zaltavia.example

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.yj.mcsdk.SDKManager
import com.yj.mcsdk.module.mytask.list.MyTaskInfo
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.provider.IGglProvider
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.widget.AuditStatusDialog
import com.zaltavia.module_findyr.widget.WatchVideoTipsDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AuditServer

/** The host's part (the README's start): prints what the dialogs and the route give back. */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        startServer()
        // setup() takes the activity through create, start and resume, so dialogs have a window to
        // attach to.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val audit = AuditStatusDialog()
        audit.show(activity)
        // This works because the layer is shown as an android Dialog, which Robolectric records as
        // the latest one.
        val layer = ShadowDialog.getLatestDialog()
        // The pending list fills from two network replies and the SDK. Waiting for 3 rows (one
        // Mogu, one YuWan, one SDK) avoids reading a half-filled list.
        await { audit.pendingList.size == 3 }
        val tabs = listOf(R.id.btn_tab_1 to audit.pendingList, R.id.btn_tab_2 to audit.passedList, R.id.btn_tab_3 to audit.rejectedList)
        tabs.forEachIndexed { i, (tab, list) ->
            layer.requireViewById<View>(tab).performClick()
            await { list.size == 3 }
            // Each entry reads "title status", for example "Mogu pending 审核中".
            println("tab ${i + 1} shows: ${shownRows(layer).map { it.second }}")
        }
        // Takes the first visible row whose text starts with "Mogu"; the dialog test shows that
        // only these rows start an activity.
        shownRows(layer).first { it.second.startsWith("Mogu") }.first.performClick()
        // nextStartedActivity removes the recorded intent from the queue and is null if nothing
        // was started.
        val detail = shadowOf(activity).nextStartedActivity
        // The default of -1 shows up when the intent has no "id" extra.
        println("Mogu row click started: ${detail.action} id=${detail.getIntExtra("id", -1)}")

        WatchVideoTipsDialog.show(activity)
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_giveup).performClick()
        // Prints true after give-up, as WatchVideoTipsDialogTest also checks.
        println("watch-video tip give-up: activity finishing = ${activity.isFinishing}")

        initRouter(activity.application)
        // For a provider route, navigation() with no context returns the provider object itself.
        // The cast fails if the route resolves to something else.
        val provider = ARouter.getInstance().build("/moduleGameGgl/GglFragment").navigation() as IGglProvider
        println("route /moduleGameGgl/GglFragment: $provider gives ${provider.fragment}")
    }

    companion object {

        /** The audit server with a Mogu and a YuWan row of each status; user 7's SDK tasks. */
        fun startServer(): AuditServer {
            val server = AuditServer()
            // The codes "0", "1" and "2" are the status values the server filters on. The index i
            // doubles as the SDK task status.
            val statuses = listOf("0" to "pending", "1" to "passed", "2" to "rejected")
            statuses.forEachIndexed { i, (code, name) ->
                server.mogu.add(AuditServer.Record(i + 1, "Mogu $name", code))
                // YuWan ids are 11, 12 and 13, so they never collide with the Mogu ids.
                server.yuWan.add(AuditServer.Record(i + 11, "YuWan $name", code))
            }
            // RetrofitManager reads this property on each call, so the next request goes to this
            // server.
            System.setProperty("api.baseUrl", server.url())
            TokenManager.useID = 7
            // Cleared first so that repeated calls do not add to tasks left in the singleton from
            // earlier runs in this process.
            SDKManager.get().tasks.clear()
            // Tasks for user "7", matching the useID above, with statuses 0, 1 and 2.
            statuses.forEachIndexed { i, (_, name) -> SDKManager.get().tasks.add(MyTaskInfo("7", "SDK $name", i)) }
            // A pending task for another user. It must not appear, which is why the pending tab
            // holds exactly 3 rows.
            SDKManager.get().tasks.add(MyTaskInfo("8", "SDK other user", 0))
            return server
        }

        /** Idles the main looper until [done] holds, for up to five seconds. */
        fun await(done: () -> Boolean) {
            // On timeout the loop just returns without failing, so the caller's next assertion
            // reports what went wrong.
            val end = System.currentTimeMillis() + 5000
            while (!done() && System.currentTimeMillis() < end) {
                // The sleep lets the IO threads make progress. Idling then runs the main-thread
                // callbacks they posted, such as list updates.
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Each row of the visible list with its title and status text. */
        fun shownRows(layer: Dialog): List<Pair<View, String>> {
            // Idles first so that posted adapter updates are laid out before the children are
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // single() throws unless exactly one of the three tab lists is visible.
            val list = listOf(R.id.mRecyclerView1, R.id.mRecyclerView2, R.id.mRecyclerView3)
                .map { layer.requireViewById<RecyclerView>(it) }.single { it.visibility == View.VISIBLE }
            // childCount covers only the laid-out row views, so rows scrolled out of view would be
            // missing.
            return (0 until list.childCount).map { list.getChildAt(it) }.map {
                it to "${it.requireViewById<TextView>(R.id.tv_title).text} ${it.requireViewById<TextView>(R.id.tv_status).text}"
            }
        }

        /** ARouter.init, then the registration that the arouter-register plugin adds to an app. */
        fun initRouter(app: Application) {
            ARouter.init(app)
            // register is reached by reflection, with setAccessible, because it is not public.
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            for (kind in listOf("Root", "Providers")) {
                // The backslash keeps "$" literal in the Kotlin string. This gives names like
                // com.alibaba.android.arouter.routes.ARouter$$Root$$module_ggl, the Root and
                // Providers indexes of module_ggl. The receiver is null because the method is
                // static.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$kind\$\$module_ggl")
            }
        }
    }
}
