/*
 * Gson model for home screen settings; both carousel values are nullable Ints, null when the JSON
 * omits them.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class Home(

    @SerializedName("display_carousel")
    var displayCarousel: Int? = null,

    @SerializedName("display_more_carousels")
    var displayMoreCarousels: Int? = null
)
