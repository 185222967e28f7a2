/*
 * Gson models for catalogue search: the request body and the page of results it brings back. Every
 * field defaults to null, so a key the request leaves unset or the reply omits stays null.
 */
package com.pritetor.capiramobilev3.catalog.data

import com.google.gson.annotations.SerializedName

/**
 * The body of /catalog/search and /catalog/isbn (where the term is the scanned ISBN); pages count from 1.
 */
data class V3CatalogSearchPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("term")
    var term: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("parameters")
    var parameters: Map<String, List<String>>? = null,
    @SerializedName("page")
    var page: Int? = null
)

/**
 * success is an integer flag. The search screen treats 0 as a failure and reports the message.
 */
data class V3CatalogSearchJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("total_results")
    var totalResults: Int? = null,
    @SerializedName("results")
    var results: List<V3CatalogSearchResult>? = null
)
