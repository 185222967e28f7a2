package com.pritetor.capiramobilev3.events.data

import com.google.gson.annotations.SerializedName

/** One page of events; options, not sent by the API, are those the results were searched with. */
data class V3EventSearchJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("total_results")
    var totalResults: Int? = null,
    @SerializedName("results")
    var results: List<V3EventSearchResult> = arrayListOf(),
    @Transient
    var options: HashMap<String, List<String>> = hashMapOf()
)

/** start and end are local date-times, as "2027-01-09T10:30:00". */
data class V3EventSearchResult(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("branch")
    var branch: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("audience")
    var audience: String? = null
)
