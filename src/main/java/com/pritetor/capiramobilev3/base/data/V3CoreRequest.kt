/*
 * Request and response bodies for the configuration and logging calls. Each field maps to its
 * snake_case key through @SerializedName and defaults to null.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class V3CoreRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null
)

/**
 * lastUpdated keeps the server's raw string; nothing here parses it.
 */
data class V3ConfigLastUpdateResponse(
    @SerializedName("last_updated")
    var lastUpdated: String? = null
)

data class V3LogPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("screen_identifier")
    var screenIdentifier: String? = null
)

data class V3ErrorLogPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("message")
    var message: String? = null
)
