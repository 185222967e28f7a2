/*
 * Gson maps a library's JSON keys display_name, libcode and image_data here; absent keys stay
 * null.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class Library(
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("image_data")
    var imageData: String? = null
)
