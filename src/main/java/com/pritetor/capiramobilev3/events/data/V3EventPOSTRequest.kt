package com.pritetor.capiramobilev3.events.data

import com.google.gson.annotations.SerializedName

/** The body of /events/search; options are keyed by webservice_parameter. */
data class V3EventPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("term")
    var term: String? = null,
    @SerializedName("options")
    var options: HashMap<String, List<String>> = hashMapOf(),
    @SerializedName("page")
    var page: Int = 1
)
