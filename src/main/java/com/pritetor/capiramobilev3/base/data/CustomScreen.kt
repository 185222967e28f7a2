/*
 * Gson models of screens set up on the server. Each CustomScreen gives its route, labels, colours
 * and layout flags, and lists its Containers: the buttons that lead to another route or to a web
 * link.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

/**
 * A configured screen: its route id, labels and containers, drawn as a grid or as a list.
 */
data class CustomScreen(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("screen_name_labels")
    var screenNameLabels: CustomText? = null,
    @SerializedName("screen_identifier")
    var screenIdentifier: String? = null,
    @SerializedName("is_first_screen")
    var isFirstScreen: Int? = null,
    @SerializedName("is_grid")
    var isGrid: Int? = null,
    @SerializedName("override_text_color")
    var overrideTextColor: String? = null,
    @SerializedName("override_background_color")
    var overrideBackgroundColor: String? = null,
    @SerializedName("containers")
    var containers: List<Container> = arrayListOf()
)

/**
 * A button of a custom screen: its location is a route, or "web" with the link in its arguments.
 */
data class Container(
    @SerializedName("labels")
    var labels: CustomText? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("arguments")
    var arguments: SelectorArguments? = null
)

/**
 * Holds only the link that a web container opens.
 */
data class SelectorArguments(
    @SerializedName("url")
    var url: String? = null
)
