/*
 * Declares the Retrofit endpoints the app calls on its backend: a "hello" report of device and app
 * details, lottery configuration, results, ticket checking, and switching notification
 * subscriptions. Every call sends a key header, and most also send country, region or culture as
 * query values. Each one returns an RxJava Single except results, which returns a Call the caller
 * has to run itself.
 */
package uk.co.solrinex.multiapp.data.remote.services

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import uk.co.solrinex.multiapp.data.remote.response.ConfigResponse
import uk.co.solrinex.multiapp.data.remote.response.DrawResponseList
import uk.co.solrinex.multiapp.data.remote.response.HelloResponse
import uk.co.solrinex.multiapp.data.remote.response.ResultResponse

interface WebService {

    /**
     * Parameters marked encoded = true go into the URL exactly as passed, with no further
     * percent-encoding by Retrofit, so callers must pass them already encoded, such as a
     * comma-joined id list.
     */
    @GET("hello")
    fun getHello(
        @Header("Key") key: String,
        @Header("Hash") hash: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "LotteryID", encoded = true) lotteryIds: String,
        @Query(value = "DeviceID") deviceId: String,
        @Query(value = "AppVersion") appVersion: String,
        @Query(value = "Device", encoded = true) appDevice: String,
        @Query(value = "OS") os: String,
        @Query(value = "OSID") osId: String,
        @Query(value = "Resolution") resolution: String,
        @Query(value = "ConnectionType") connectionType: String,
        @Query(value = "Culture") language: String,
        @Query(value = "Country") country: String,
        @Query(value = "Region") region: String,
        @Query(value = "Timestamp", encoded = true) timestamp: String
    ):
            Single<HelloResponse>


    @GET("config")
    fun getConfig(
        @Header("key") key: String,
        @Query(value = "LotteryID", encoded = true) lotteries: String,
        @Query(value = "Culture") language: String,
        @Query(value = "Country") country: String,
        @Query(value = "Region") region: String
    ):
            Single<List<ConfigResponse>>


    /**
     * Because this returns a Call rather than a Single, no request is sent until the caller runs
     * execute or enqueue on it.
     */
    @GET("results")
    fun getResults(
        @Header("key") key: String,
        @Query(value = "ResultID", encoded = true) resultsIds: String,
        @Query(value = "Country") country: String,
        @Query(value = "Region") region: String
    ):
            Call<List<ResultResponse>>

    @GET("check-ticket")
    fun checkTicket(
        @Header("key") key: String,
        @Query(value = "url", encoded = true) url: String,
        @Header("User-Agent") userAgent: String
    ): Single<DrawResponseList>

    /**
     * Retrofit leaves a null LotteryID out of the query string entirely, while Type and Active
     * always go out as decimal integers.
     */
    @GET("notification")
    fun toggleNotification(
        @Header("key") key: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "NotificationKey", encoded = true) notificationKey: String,
        @Query(value = "Type") type: Int,
        @Query(value = "Active") active: Int,
        @Query(value = "LotteryID") id: Long?,
        @Query(value = "Culture") language: String,
        @Query(value = "Value") category: String
    ):
            Single<ResponseBody>


}
