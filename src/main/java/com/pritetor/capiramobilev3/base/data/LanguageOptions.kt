/*
 * Gson-mapped language choice: optional Labels plus value strings, defaulting to an empty list.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class LanguageOptions(
        @SerializedName("labels")
        var labels : Labels? = null,
        @SerializedName("values")
        var values : List<String> = arrayListOf()
)
