/*
 * Robolectric tests of the audit dialog against the local audit server. Each tab lists the Mogu,
 * YuWan and SDK rows of its status, and only the active tab shows its indicator. Only a Mogu row
 * opens a detail screen. With the server unreachable, only the SDK row shows and both failed calls
 * are logged.
 */
package com.zaltavia.module_findyr.widget

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltavia.example.Example.Companion.await
import com.zaltavia.example.Example.Companion.shownRows
import com.zaltavia.example.Example.Companion.startServer
import com.zaltavia.module_findyr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AuditStatusDialogTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun open(audit: AuditStatusDialog): Dialog {
        audit.show(activity)
        // Waits for all three pending rows before handing back the layer.
        await { audit.pendingList.size == 3 }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Sorted so that the order in which network and SDK rows arrive does not matter.
     */
    private fun texts(layer: Dialog) = shownRows(layer).map { it.second }.sorted()

    @Test
    fun eachTabShowsTheRowsOfItsStatus() {
        // The server comes first because the URL property and the SDK tasks are read when the
        // dialog loads.
        startServer()
        val audit = AuditStatusDialog()
        val layer = open(audit)
        // The first tab, pending, is shown on opening.
        assertEquals(listOf("Mogu pending 审核中", "SDK pending 审核中", "YuWan pending 审核中"), texts(layer))
        // Tab 1 comes last. Its list already holds 3 rows, so its await returns at once and checks
        // the rows shown on return.
        val tabs = listOf(
            Triple(R.id.btn_tab_2, audit.passedList, "passed 已通过"),
            Triple(R.id.btn_tab_3, audit.rejectedList, "rejected 未通过"),
            Triple(R.id.btn_tab_1, audit.pendingList, "pending 审核中"))
        for ((tab, list, status) in tabs) {
            layer.requireViewById<View>(tab).performClick()
            await { list.size == 3 }
            assertEquals(listOf("Mogu $status", "SDK $status", "YuWan $status"), texts(layer))
            val indicators = listOf(R.id.view_tb_1, R.id.view_tb_2, R.id.view_tb_3).map { layer.requireViewById<View>(it).visibility }
            // The other tabs' indicators must be INVISIBLE, not GONE.
            assertEquals(listOf(R.id.btn_tab_1, R.id.btn_tab_2, R.id.btn_tab_3).map { if (it == tab) View.VISIBLE else View.INVISIBLE }, indicators)
        }
        // A tab tapped twice before its replies come shows each row once.
        repeat(2) { layer.requireViewById<View>(R.id.btn_tab_2).performClick() }
        // Waits until the replies to the repeated taps have added to passedList beyond its first 3
        // entries. The check below then still expects each passed row once.
        await { audit.passedList.size > 3 }
        assertEquals(listOf("Mogu passed 已通过", "SDK passed 已通过", "YuWan passed 已通过"), texts(layer))
        layer.requireViewById<View>(R.id.btn_dismiss).performClick()
        assertFalse(layer.isShowing)
    }

    @Test
    fun onlyAMoguRowOpensItsDetail() {
        startServer()
        // Maps each row's text to its view; the three texts are distinct.
        val rows = shownRows(open(AuditStatusDialog())).associate { it.second to it.first }
        rows.getValue("YuWan pending 审核中").performClick()
        rows.getValue("SDK pending 审核中").performClick()
        // Null means neither the YuWan click nor the SDK click started anything.
        assertNull(shadowOf(activity).nextStartedActivity)
        rows.getValue("Mogu pending 审核中").performClick()
        // The pending Mogu record was given id 1 by startServer.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("id", -1))
    }

    @Test
    fun withTheServerUnreachableTheDialogShowsTheSdkRows() {
        startServer()
        // ServerSocket(0) picks a free port and use() closes it again. The URL then points at a
        // port nobody listens on, overriding the one startServer set.
        System.setProperty("api.baseUrl", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        AuditStatusDialog().show(activity)
        val layer = ShadowDialog.getLatestDialog()
        // One log entry per failed endpoint, Mogu and YuWan, written by BaseObserver.onError.
        await { ShadowLog.getLogsForTag("BaseObserver").size == 2 }
        // Asserted again because await does not fail when it times out.
        assertEquals(2, ShadowLog.getLogsForTag("BaseObserver").size)
        assertTrue(layer.isShowing)
        // SDK rows need no network, so the pending tab still shows the one SDK row.
        assertEquals(listOf("SDK pending 审核中"), texts(layer))
    }
}
