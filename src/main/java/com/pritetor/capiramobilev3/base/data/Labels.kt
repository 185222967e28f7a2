/*
 * Gson-mapped label text with a default string and an English one, both nullable.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class Labels(
        @SerializedName("default")
        var default : String? = null,
        @SerializedName("en")
        var en : String? = null
)
