/*
 * Gson model for audience options: optional labels plus a value list that is empty when omitted.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class AudienceOptions(

    @SerializedName("labels")
    var labels: Labels? = null,

    @SerializedName("values")
    var values: List<String> = ArrayList()

)
