/*
 * Binds rows of mixed types into findyr_item_audit. The title comes from whichever known type the
 * row is. The status text comes from the adapter's status, so every row in one adapter shows the
 * same label.
 */
package com.zaltavia.module_findyr.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yj.mcsdk.module.mytask.list.MyTaskInfo
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.data.AuditMoguData
import com.zaltavia.module_findyr.data.AuditYuWanData

/** Rows of Mogu, YuWan and SDK tasks, each with the status of the list: 0 pending, 1 passed, 2 rejected. */
class AuditAdapter(data: MutableList<Any>, private val status: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.findyr_item_audit, data) {

    /**
     * Indexed by status, so status must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException at the first bind.
     */
    private val statusLabels = arrayOf("审核中", "已通过", "未通过")

    override fun convert(holder: BaseViewHolder, item: Any) {
        // A row of any other type shows its toString() as its title.
        val title = when (item) {
            is AuditMoguData -> item.title
            is AuditYuWanData -> item.title
            is MyTaskInfo -> item.title
            else -> item.toString()
        }
        holder.setText(R.id.tv_title, title).setText(R.id.tv_status, statusLabels[status])
    }
}
