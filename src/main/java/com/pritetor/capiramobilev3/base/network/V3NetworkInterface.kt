/*
 * Declares the V3 server endpoints as suspending Retrofit calls for an instance such as the one
 * from RetrofitClient.getClient, whose Gson converter turns each JSON reply into the declared
 * return type. Most account actions post a V3AccountPOSTRequest, while lookups use GET with query
 * parameters. Typed returns throw on a non-2xx status, but Response<ResponseBody> returns hand
 * back the raw status and body unparsed. Every path starts with a slash, so Retrofit resolves it
 * against the host root and drops any path segment in the base URL.
 */
package com.pritetor.capiramobilev3.base.network

import com.pritetor.capiramobilev3.account.data.V3AccountPOSTRequest
import com.pritetor.capiramobilev3.account.data.V3AccountRequestResponse
import com.pritetor.capiramobilev3.account.data.V3AccountSelfCheckoutResponse
import com.pritetor.capiramobilev3.account.data.V3AccountSummaryJSON
import com.pritetor.capiramobilev3.account.data.V3FinesFeesJSON
import com.pritetor.capiramobilev3.account.data.V3MyCheckoutsJSON
import com.pritetor.capiramobilev3.account.data.V3MyHoldsJSON
import com.pritetor.capiramobilev3.account.data.V3MyHoldsRequestResponse
import com.pritetor.capiramobilev3.account.data.V3ReadingHistoryJSON
import com.pritetor.capiramobilev3.alerts.data.V3AlertsRegisterPOSTRequest
import com.pritetor.capiramobilev3.alerts.data.V3AlertsRegisterResponse
import com.pritetor.capiramobilev3.alerts.data.V3AlertsRetrievePOSTRequest
import com.pritetor.capiramobilev3.alerts.data.V3AlertsRetrieveResponse
import com.pritetor.capiramobilev3.base.data.V3ConfigLastUpdateResponse
import com.pritetor.capiramobilev3.base.data.V3CoreRequest
import com.pritetor.capiramobilev3.base.data.V3ErrorLogPOSTRequest
import com.pritetor.capiramobilev3.base.data.V3LogPOSTRequest
import com.pritetor.capiramobilev3.catalog.data.V3CatalogItemDetailsPOSTRequest
import com.pritetor.capiramobilev3.catalog.data.V3CatalogItemDetailsResponseJSON
import com.pritetor.capiramobilev3.catalog.data.V3CatalogItemRecommendationsResult
import com.pritetor.capiramobilev3.catalog.data.V3CatalogItemSimilarResult
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchJSON
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchPOSTRequest
import com.pritetor.capiramobilev3.custom.data.V3CarouselItemsJSON
import com.pritetor.capiramobilev3.events.data.V3EventPOSTRequest
import com.pritetor.capiramobilev3.events.data.V3EventSearchJSON
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface V3NetworkInterface {

    /**
     * Cancel, renew, renew all, place hold, modify pickup, suspend and unsuspend all post the same
     * body type and decode into V3MyHoldsRequestResponse, so callers read their results the same
     * way.
     */
    @POST("/account/cancel")
    suspend fun requestV3MyHoldsCancelItems(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    @POST("/account/renew")
    suspend fun requestV3MyCheckoutsRenewItems(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    @POST("/account/renewAll")
    suspend fun requestV3MyCheckoutsRenewAllItems(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    @POST("/account/request")
    suspend fun requestV3MyAccountPlaceHold(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    @POST("/account/holds/modify")
    suspend fun requestV3MyHoldsModifyPickupLocation(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    @POST("/account/suspend")
    suspend fun requestV3MyHoldsSuspendItem(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    /**
     * Sends the account body plus start and end as URL query strings, so the dates travel outside
     * the JSON body in whatever format the caller passes.
     */
    @POST("/account/suspendWithDate")
    suspend fun requestV3MyHoldsSuspendItemWithDate(
            @Body mRequest: V3AccountPOSTRequest,
            @Query("start") start: String,
            @Query("end") end: String
    ): V3MyHoldsRequestResponse

    @POST("/account/unsuspend")
    suspend fun requestV3MyHoldsUnSuspendItems(
            @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsRequestResponse

    /**
     * Login decodes into V3AccountRequestResponse instead of the shared holds reply.
     */
    @POST("/account/login")
    suspend fun requestV3AccountLogin(
            @Body mRequest: V3AccountPOSTRequest
    ): V3AccountRequestResponse

    @POST("/alerts/register")
    suspend fun requestV3AlertsRegister(
            @Body mRequest: V3AlertsRegisterPOSTRequest
    ): V3AlertsRegisterResponse

    @POST("/alerts")
    suspend fun requestV3AlertsRetrieve(
            @Body mRequest: V3AlertsRetrievePOSTRequest
    ): V3AlertsRetrieveResponse

    /**
     * Self checkout reuses the account body but has its own response type.
     */
    @POST("/circulation/checkout")
    suspend fun requestSelfCheckout(
            @Body mRequest: V3AccountPOSTRequest
    ): V3AccountSelfCheckoutResponse

    /**
     * The ISBN lookup shares its body and result type with /catalog/search, so the same parsing
     * handles both.
     */
    @POST("/catalog/isbn")
    suspend fun requestV3CatalogSearchISBN(
            @Body mRequest: V3CatalogSearchPOSTRequest
    ): V3CatalogSearchJSON

    /**
     * Returns the raw body and status unparsed, so the caller reads the config itself and must
     * check isSuccessful, since a non-2xx reply does not throw here.
     */
    @POST("/config/capiramobile")
    suspend fun retrieveV3Config(
            @Body mRequest: V3CoreRequest
    ): Response<ResponseBody>

    /**
     * Uses the same V3CoreRequest body as the full config call but decodes into a typed reply.
     */
    @POST("/config/lastUpdated")
    suspend fun retrieveV3ConfigLastUpdated(
            @Body mRequest: V3CoreRequest
    ): V3ConfigLastUpdateResponse

    @POST("/events/search/")
    suspend fun retrieveV3Events(
            @Body mRequest: V3EventPOSTRequest
    ): V3EventSearchJSON

    @POST("/account/fines")
    suspend fun retrieveV3FinesFees(
            @Body mRequest: V3AccountPOSTRequest
    ): V3FinesFeesJSON

    /**
     * The GET endpoints put appcode and libcode in the query string, and Retrofit URL-encodes each
     * value.
     */
    @GET("/carousel/primary")
    suspend fun retrieveV3HomeCarouselItems(
            @Query("appcode") appcode: String,
            @Query("libcode") libcode: String
    ): V3CarouselItemsJSON

    /**
     * Takes the same query as the primary carousel, but the reply is a JSON array decoded into a
     * list.
     */
    @GET("/carousel")
    suspend fun retrieveV3AllCarouselItems(
            @Query("appcode") appcode: String,
            @Query("libcode") libcode: String
    ): List<V3CarouselItemsJSON>

    /**
     * Reading history, checkouts, holds, summary and fines each post the account body and decode
     * into their own JSON type.
     */
    @POST("/account/history")
    suspend fun retrieveV3ReadingHistory(
        @Body mRequest: V3AccountPOSTRequest
    ): V3ReadingHistoryJSON

    @POST("/account/checkouts")
    suspend fun retrieveV3MyCheckouts(
        @Body mRequest: V3AccountPOSTRequest
    ): V3MyCheckoutsJSON

    @POST("/account/holds")
    suspend fun retrieveV3MyHolds(
        @Body mRequest: V3AccountPOSTRequest
    ): V3MyHoldsJSON

    @POST("/account/summary")
    suspend fun retrieveV3AccountSummary(
            @Body mRequest: V3AccountPOSTRequest
    ): V3AccountSummaryJSON

    @POST("/catalog/search")
    suspend fun retrieveV3CatalogItems(
            @Body mRequest: V3CatalogSearchPOSTRequest
    ): V3CatalogSearchJSON

    @POST("/catalog/itemDetails")
    suspend fun retrieveV3CatalogItemDetails(
            @Body mRequest: V3CatalogItemDetailsPOSTRequest
    ): V3CatalogItemDetailsResponseJSON

    /**
     * All four query values are required non-null strings, so an empty string is still sent as an
     * empty parameter rather than left out.
     */
    @GET("/catalog/similar")
    suspend fun retrieveV3CatalogItemSimilar(
            @Query("appcode") appcode: String,
            @Query("isbn") isbn: String,
            @Query("oclc") oclc: String,
            @Query("record_id") recordId: String
    ): V3CatalogItemSimilarResult

    /**
     * Decodes the reviews path's JSON array into a list of recommendation results.
     */
    @GET("/catalog/reviews")
    suspend fun retrieveV3CatalogItemRecommendations(
            @Query("appcode") appcode: String,
            @Query("isbn") isbn: String,
            @Query("oclc") oclc: String,
            @Query("goodreads") goodreads: String,
    ): List<V3CatalogItemRecommendationsResult>

    /**
     * The log and error-log posts return the raw response, so a failing status reaches the caller
     * as data instead of an exception.
     */
    @POST("/utilities/log")
    suspend fun requestLogEntry(
            @Body mRequest: V3LogPOSTRequest
    ): Response<ResponseBody>

    @POST("/utilities/error")
    suspend fun requestErrorLogEntry(
            @Body mRequest: V3ErrorLogPOSTRequest
    ): Response<ResponseBody>
}
