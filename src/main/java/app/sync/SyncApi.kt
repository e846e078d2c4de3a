/*
 * Declares the Retrofit calls for the sync endpoint: one posts SyncData and two fetch it. Callers
 * must execute each returned Call themselves.
 */
package app.sync

import io.lorsalin.timeflipapp_v2.data.model.api.UserResponse
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SyncApi {

    /**
     * The reply is parsed as a UserResponse, not as SyncData.
     */
    @POST("sync")
    fun postSync(@Body data: SyncData): Call<UserResponse>

    @GET("sync")
    fun getSync(): Call<SyncData>

    @GET("sync/all")
    fun getAllSync(): Call<SyncData>
}
