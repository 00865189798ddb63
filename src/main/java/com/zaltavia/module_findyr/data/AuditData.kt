package com.zaltavia.module_findyr.data

/** A Mogu task under audit. */
data class AuditMoguData(val id: Int, val title: String)

/** A YuWan task under audit. */
data class AuditYuWanData(val id: Int, val title: String)

/** The audit list request: type is the status code "0", "1" or "2". */
data class MoguStatusREQ(val type: String)
