/*
 * Gson maps a query input's input_type, labels and placeholder from JSON; absent keys stay null.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class QueryText(
    @SerializedName("input_type")
    var inputType: String? = null,
    @SerializedName("labels")
    var labels: Labels? = null,
    @SerializedName("placeholder")
    var placeholder: Placeholder? = null
)
