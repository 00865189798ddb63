/*
 * Fills a three-tab view of audit records, one tab per status code "0", "1" and "2", each with its
 * own list, adapter and RecyclerView. Each load of a tab clears its list and merges rows from
 * three sources: the Mogu and YuWan endpoints of AuditApiService and the SDKManager task list.
 * Each source appends its rows when they arrive and refreshes that tab's adapter. The loads map
 * holds one fresh token per status code; every request captures the token current when it starts
 * and drops its reply if a newer load has replaced it. bindData wires the views, opens on the
 * pending tab and starts its three loads; each tab click repeats that for its own status.
 */
package com.zaltavia.module_findyr.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fendasz.moku.planet.helper.MokuHelper
import com.yj.mcsdk.SDKManager
import com.yj.mcsdk.module.mytask.list.MyTaskInfo
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.AuditAdapter
import com.zaltavia.module_findyr.api.AuditApiService
import com.zaltavia.module_findyr.data.AuditMoguData
import com.zaltavia.module_findyr.data.AuditYuWanData
import com.zaltavia.module_findyr.data.MoguStatusREQ
import com.zaltavia.module_findyr.fragment.DuoYouGameFragment
import com.zaltavia.utils.coder.MD5Coder
import okhttp3.MediaType
import okhttp3.RequestBody
import per.goweii.anylayer.d_2
import per.goweii.anylayer.f
import per.goweii.anylayer.j

/**
 * bindData resets the three lists and all tokens before wiring views, so state left from an
 * earlier show on the same instance is cleared there.
 */
class AuditStatusDialog {

    private val statusLabels = arrayOf("审核中", "已通过", "未通过")
    /**
     * Sent in MoguStatusREQ and used as the keys of loads; "0" fills pendingList, "1" passedList
     * and "2" rejectedList in both load methods.
     */
    private val statusCodes = arrayOf("0", "1", "2")

    val fragments = ArrayList<DuoYouGameFragment>()
    /**
     * Typed Any because one list mixes AuditMoguData, AuditYuWanData and MyTaskInfo rows from the
     * three sources.
     */
    val pendingList = ArrayList<Any>()
    val passedList = ArrayList<Any>()
    val rejectedList = ArrayList<Any>()
    /**
     * Null until bindData creates them; the load callbacks use ?. so a reply arriving before then
     * only fills the list.
     */
    var pendingAdapter: AuditAdapter? = null
    var passedAdapter: AuditAdapter? = null
    var rejectedAdapter: AuditAdapter? = null
    // Each status code's latest load; replies to older loads are dropped.
    private val loads = HashMap<String, Any>()
    var auditService: AuditApiService? = RetrofitManager.getInstance().getmRetrofit().create(AuditApiService::class.java)

    fun show(activity: FragmentActivity) {
        d_2.b(activity)
            .a(R.layout.findyr_dialog_audit_status)
            .c(true)
            .b(0.05f)
            .a(f.a_2.BOTTOM)
            .c(Gravity.BOTTOM)
            .e(Color.parseColor("#33000000"))
            .a(R.id.btn_dismiss)
            .a(object : j.c_2 {
                override fun bindData(layer: j) {

                    // Lists are emptied before new adapters wrap them, and the tokens are replaced
                    // next, so replies to requests from an earlier show no longer match and are
                    // dropped.
                    pendingList.clear()
                    passedList.clear()
                    rejectedList.clear()
                    statusCodes.forEach { loads[it] = Any() }
                    // The second argument is the status index 0..2, the same as the code this list
                    // is loaded with.
                    pendingAdapter = AuditAdapter(pendingList, 0)
                    passedAdapter = AuditAdapter(passedList, 1)
                    rejectedAdapter = AuditAdapter(rejectedList, 2)
                    val recyclerView1 = layer.g(R.id.mRecyclerView1) as RecyclerView
                    val recyclerView2 = layer.g(R.id.mRecyclerView2) as RecyclerView
                    val recyclerView3 = layer.g(R.id.mRecyclerView3) as RecyclerView
                    val btnTab1 = layer.g(R.id.btn_tab_1) as LinearLayout
                    val btnTab2 = layer.g(R.id.btn_tab_2) as LinearLayout
                    val btnTab3 = layer.g(R.id.btn_tab_3) as LinearLayout
                    val vTb1 = layer.g(R.id.view_tb_1)
                    val vTb2 = layer.g(R.id.view_tb_2)
                    val vTb3 = layer.g(R.id.view_tb_3)
                    recyclerView1.layoutManager = LinearLayoutManager(activity)
                    recyclerView1.adapter = pendingAdapter
                    recyclerView2.layoutManager = LinearLayoutManager(activity)
                    recyclerView2.adapter = passedAdapter
                    recyclerView3.layoutManager = LinearLayoutManager(activity)
                    recyclerView3.adapter = rejectedAdapter

                    btnTab1.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // All indicators go INVISIBLE and then the chosen one VISIBLE;
                            // INVISIBLE keeps their space so the tab row does not reflow, while
                            // the lists use GONE.
                            vTb1.visibility = View.INVISIBLE
                            vTb2.visibility = View.INVISIBLE
                            vTb3.visibility = View.INVISIBLE
                            vTb1.visibility = View.VISIBLE
                            recyclerView1.visibility = View.VISIBLE
                            recyclerView2.visibility = View.GONE
                            recyclerView3.visibility = View.GONE
                            // Cleared before the new requests because all three replies append;
                            // without this a second tap would duplicate rows.
                            pendingList.clear()
                            // The token must be stored before the load calls, which read
                            // loads[type] when they start. Example: tapping twice issues token A
                            // then B; replies carrying A find loads["0"] is B and return, so only
                            // B's three replies fill the list.
                            val load = Any().also { loads["0"] = it }
                            loadAuditMoguList("0")
                            loadAuditYuWanList("0")
                            // The SDK returns all three status lists at once; this tab keeps only
                            // pendingTaskList.
                            SDKManager.get().getAsoAuditingTaskList(object :SDKManager.AsoAuditingTaskListListener {
                                override fun onLoaded(
                                    pendingTaskList: ArrayList<MyTaskInfo>,
                                    rewardedTaskList: ArrayList<MyTaskInfo>,
                                    rejectedTaskList: ArrayList<MyTaskInfo>
                                ) {
                                    if (load !== loads["0"]) return
                                    pendingList.addAll(pendingTaskList)
                                    pendingAdapter?.notifyDataSetChanged()
                                }
                            })
                        }
                    })
                    btnTab2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            vTb1.visibility = View.INVISIBLE
                            vTb2.visibility = View.INVISIBLE
                            vTb3.visibility = View.INVISIBLE
                            vTb2.visibility = View.VISIBLE
                            passedList.clear()
                            val load = Any().also { loads["1"] = it }
                            recyclerView1.visibility = View.GONE
                            recyclerView2.visibility = View.VISIBLE
                            recyclerView3.visibility = View.GONE
                            loadAuditMoguList("1")
                            loadAuditYuWanList("1")

                            SDKManager.get().getAsoAuditingTaskList(object :SDKManager.AsoAuditingTaskListListener {
                                override fun onLoaded(
                                    pendingTaskList: ArrayList<MyTaskInfo>,
                                    rewardedTaskList: ArrayList<MyTaskInfo>,
                                    rejectedTaskList: ArrayList<MyTaskInfo>
                                ) {
                                    if (load !== loads["1"]) return
                                    // rewardedTaskList supplies the passed rows.
                                    passedList.addAll(rewardedTaskList)
                                    passedAdapter?.notifyDataSetChanged()
                                }
                            })
                        }
                    })
                    btnTab3.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            vTb1.visibility = View.INVISIBLE
                            vTb2.visibility = View.INVISIBLE
                            vTb3.visibility = View.INVISIBLE
                            vTb3.visibility = View.VISIBLE
                            rejectedList.clear()
                            val load = Any().also { loads["2"] = it }
                            recyclerView1.visibility = View.GONE
                            recyclerView2.visibility = View.GONE
                            recyclerView3.visibility = View.VISIBLE
                            loadAuditMoguList("2")
                            loadAuditYuWanList("2")

                            SDKManager.get().getAsoAuditingTaskList(object :SDKManager.AsoAuditingTaskListListener {
                                override fun onLoaded(
                                    pendingTaskList: ArrayList<MyTaskInfo>,
                                    rewardedTaskList: ArrayList<MyTaskInfo>,
                                    rejectedTaskList: ArrayList<MyTaskInfo>
                                ) {
                                    if (load !== loads["2"]) return
                                    // rejectedTaskList supplies the rejected rows.
                                    rejectedList.addAll(rejectedTaskList)
                                    rejectedAdapter?.notifyDataSetChanged()
                                }
                            })
                        }
                    })

                    // Opens on the pending tab without clearing, since the lists were emptied and
                    // the tokens were issued at the start of bindData.
                    recyclerView1.visibility = View.VISIBLE
                    recyclerView2.visibility = View.GONE
                    recyclerView3.visibility = View.GONE
                    loadAuditMoguList("0")
                    loadAuditYuWanList("0")

                    // The user id is set before the first SDK list request; tab handlers only run
                    // on later clicks, so their requests come after it too.
                    SDKManager.get().setUserId(TokenManager.useID.toString())
                    // This is the same "0" token that both load calls above captured, so one
                    // pending-tab tap supersedes all three initial requests together.
                    val load = loads["0"]
                    SDKManager.get().getAsoAuditingTaskList(object :SDKManager.AsoAuditingTaskListListener {
                        override fun onLoaded(
                            pendingTaskList: ArrayList<MyTaskInfo>,
                            rewardedTaskList: ArrayList<MyTaskInfo>,
                            rejectedTaskList: ArrayList<MyTaskInfo>
                        ) {
                            if (load !== loads["0"]) return
                            pendingList.addAll(pendingTaskList)
                            pendingAdapter?.notifyDataSetChanged()
                        }
                    })

                    pendingAdapter?.setOnItemClickListener( object : OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // Only AuditMoguData rows open a detail screen, using their id; YuWan
                            // and SDK rows in the same list ignore clicks.
                            val row = pendingAdapter?.data!![position]
                            if (row is AuditMoguData) {
                                MokuHelper.startMokuDetailActivity(activity, row.id)
                            }
                        }
                    })
                    // Same rule as the pending list: only Mogu rows react.
                    passedAdapter?.setOnItemClickListener( object : OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            val row = passedAdapter?.data!![position]
                            if (row is AuditMoguData) {
                                MokuHelper.startMokuDetailActivity(activity, row.id)
                            }
                        }
                    })
                    rejectedAdapter?.setOnItemClickListener( object : OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            val row = rejectedAdapter?.data!![position]
                            if (row is AuditMoguData) {
                                MokuHelper.startMokuDetailActivity(activity, row.id)
                            }
                        }
                    })

                }
            })
            .S_()

    }

    /**
     * Posts MoguStatusREQ(type) as JSON, appends the reply's busData to the list for that type and
     * refreshes its adapter. The sign is the MD5 of the JSON followed by its length: a
     * 20-character body is hashed as body + "20".
     */
    fun loadAuditMoguList(type:String) {
        val json = RetrofitManager.getInstance().getParams(MoguStatusREQ(type))
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val appSign = MD5Coder.encode(json + json.length)
        // Captured before the request so the reply is matched to the load that started it. A type
        // outside 0..2 reads null both here and in the reply, so it passes the check, and the when
        // then ignores it.
        val load = loads[type]
        auditService?.getMoguAuditList(appSign, requestBody)!!.compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver() {
                override fun onNext(o: Any) {
                    if (load !== loads[type]) return
                    // Generic types are erased, so only the RespDTO shape is checked here; the
                    // item click still tests each row with is.
                    val t = o as RespDTO<BusDataDTO<List<AuditMoguData>>>
                    // Rows are appended after whatever the other sources already added, so the
                    // order within a tab follows the order in which replies arrive.
                    when (type) {
                        "0" -> {
                            pendingList.addAll(t.data.busData)
                            pendingAdapter?.notifyDataSetChanged()
                        }
                        "1" -> {
                            passedList.addAll(t.data.busData)
                            passedAdapter?.notifyDataSetChanged()
                        }
                        "2" -> {
                            rejectedList.addAll(t.data.busData)
                            rejectedAdapter?.notifyDataSetChanged()
                        }
                        else -> {
                            //nothing to do
                        }
                    }
                }
            })
    }

    /**
     * Same request, signing, token check and dispatch as loadAuditMoguList, sent to the YuWan
     * endpoint; its AuditYuWanData rows are shown but open nothing when clicked.
     */
    fun loadAuditYuWanList(type: String) {
        val json = RetrofitManager.getInstance().getParams(MoguStatusREQ(type))
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val appSign = MD5Coder.encode(json + json.length)
        val load = loads[type]
        auditService?.getYuWanAuditList(appSign, requestBody)!!.compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver() {
                override fun onNext(o: Any) {
                    if (load !== loads[type]) return
                    val t = o as RespDTO<BusDataDTO<List<AuditYuWanData>>>
                    when (type) {
                        "0" -> {
                            pendingList.addAll(t.data.busData)
                            pendingAdapter?.notifyDataSetChanged()
                        }
                        "1" -> {
                            passedList.addAll(t.data.busData)
                            passedAdapter?.notifyDataSetChanged()
                        }
                        "2" -> {
                            rejectedList.addAll(t.data.busData)
                            rejectedAdapter?.notifyDataSetChanged()
                        }
                        else -> {
                            //nothing to do
                        }
                    }
                }
            })
    }

}
