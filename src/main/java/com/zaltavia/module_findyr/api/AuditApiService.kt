/*
 * Retrofit interface for the two audit list endpoints. Each POSTs a ready-made JSON body with an
 * appSign header and yields the rows wrapped as RespDTO<BusDataDTO<List<...>>>.
 */
package com.zaltavia.module_findyr.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_findyr.data.AuditMoguData
import com.zaltavia.module_findyr.data.AuditYuWanData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuditApiService {

    /**
     * The path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it.
     */
    @POST("audit/mogu/list")
    fun getMoguAuditList(@Header("appSign") appSign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<AuditMoguData>>>>

    @POST("audit/yuwan/list")
    fun getYuWanAuditList(@Header("appSign") appSign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<AuditYuWanData>>>>
}
