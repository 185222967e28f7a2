/*
 * Gson models for the detail views of one catalogue item: the request body naming a record, the
 * responses for its summary, similar items and reviews, and the state of a hold request. Every
 * field is nullable with a null default, so a missing JSON key stays null.
 */
package com.pritetor.capiramobilev3.catalog.data

import com.google.gson.annotations.SerializedName
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.account.data.V3MyHoldsRequestResponse

data class V3CatalogItemDetailsPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("record_id")
    var recordId: String? = null
)

data class V3CatalogItemDetailsResponseJSON(
    @SerializedName("summary")
    var summary: String? = null
)

data class V3CatalogItemSimilarResult(
    @SerializedName("items")
    var items: List<V3CatalogSearchResult>? = null
)

data class V3CatalogItemRecommendationsResult(
    @SerializedName("reviewer")
    var reviewer: String? = null,
    @SerializedName("text")
    var text: String? = null
)

/**
 * Before a hold is placed, the accounts default to an empty list and the response to null.
 */
data class ItemRequestState(
    var accounts: List<Account> = emptyList(),
    var response: V3MyHoldsRequestResponse? = null
)
