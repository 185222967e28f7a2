/*
 * Gson model of one library branch: its name, address, phone and email, today's hours as text, the
 * full hours and a list of titled links.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class Branch(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address1")
    var address1: String? = null,
    @SerializedName("address2")
    var address2: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("zip")
    var zip: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("primary_phone")
    var primaryPhone: String? = null,
    @SerializedName("primary_email")
    var primaryEmail: String? = null,
    @SerializedName("todays_hours")
    var todaysHours: String? = null,
    @SerializedName("hours")
    var hours: Hours? = null,
    @SerializedName("links")
    var links: List<BranchLink>? = null
)

/**
 * One link shown with a branch, with its title and url as sent.
 */
data class BranchLink(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null
)
