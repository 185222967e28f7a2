/*
 * Gson maps one option group from JSON: a webservice_parameter string, an Int multi_select
 * setting, labels, and values starting empty.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("webservice_parameter")
    var webserviceParameter: String? = null,
    @SerializedName("multi_select")
    var multiSelect: Int? = null,
    @SerializedName("labels")
    var labels: Labels? = null,
    @SerializedName("values")
    var values: List<String> = arrayListOf()
)
