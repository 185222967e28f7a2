/*
 * Gson models for three account list answers: checkouts, fines and fees, and reading history. Each
 * carries the API's numeric success flag, a message and its list. AccountList shows the message
 * above the list and one card for each entry. Only the checkouts answer has session_expired, which
 * MyCheckoutsScreen hands to AccountListModals so it can ask for the PIN again. Dates and amounts
 * stay strings and are shown as sent.
 */
package com.pritetor.capiramobilev3.account.data

import com.google.gson.annotations.SerializedName

data class V3MyCheckoutsJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("session_expired")
    var sessionExpired: Int? = null,
    @SerializedName("checkouts")
    var checkouts: List<V3MyCheckoutsResult>? = null
)

/** One checkout; id is what /account/renew takes in items. */
data class V3MyCheckoutsResult(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("material")
    var material: String? = null,
    @SerializedName("due_date")
    var dueDate: String? = null
)

/**
 * FinesFeesScreen shows each fine as its title, then reason, date and amount.
 */
data class V3FinesFeesJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("fines")
    var fines: List<V3FinesFeesResult>? = null
)

data class V3FinesFeesResult(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("date")
    var date: String? = null
)

data class V3ReadingHistoryJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("history")
    var history: List<V3ReadingHistoryResult>? = null
)

data class V3ReadingHistoryResult(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("checkout_date")
    var checkoutDate: String? = null
)
