/*
 * Gson model for locale-keyed text: a default string plus en_US and de variants, each null when
 * absent.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class CustomText(

    @SerializedName("default")
    var default: String? = null,

    @SerializedName("en_US")
    var enUS: String? = null,

    @SerializedName("de")
    var de: String? = null
)
