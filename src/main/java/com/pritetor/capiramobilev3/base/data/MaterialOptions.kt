/*
 * Gson fills labels and values from JSON; values starts as an empty list.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class MaterialOptions(
    @SerializedName("labels")
    var labels: Labels? = null,
    @SerializedName("values")
    var values: List<String> = arrayListOf()
)
