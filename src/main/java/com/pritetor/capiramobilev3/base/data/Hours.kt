/*
 * Holds a venue's weekly opening hours as parsed by Gson, with each Kotlin property bound to its
 * snake_case JSON key through SerializedName. Each weekday has three independent nullable strings
 * (start, end and a plain day value), alongside one timezone string and a holiday list. The code
 * does not parse or check the string formats.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor. Gson can
 * therefore build it, and keys missing from the JSON keep null, or an empty list for holidays.
 */
data class Hours(
        @SerializedName("timezone")
        var timezone : String? = null,
        @SerializedName("monday_start")
        var mondayStart : String? = null,
        @SerializedName("tuesday_start")
        var tuesdayStart : String? = null,
        @SerializedName("wednesday_start")
        var wednesdayStart : String? = null,
        @SerializedName("thursday_start")
        var thursdayStart : String? = null,
        @SerializedName("friday_start")
        var fridayStart : String? = null,
        @SerializedName("saturday_start")
        var saturdayStart : String? = null,
        @SerializedName("sunday_start")
        var sundayStart : String? = null,
        @SerializedName("monday_end")
        var mondayEnd : String? = null,
        @SerializedName("tuesday_end")
        var tuesdayEnd : String? = null,
        @SerializedName("wednesday_end")
        var wednesdayEnd : String? = null,
        @SerializedName("thursday_end")
        var thursdayEnd : String? = null,
        @SerializedName("friday_end")
        var fridayEnd : String? = null,
        @SerializedName("saturday_end")
        var saturdayEnd : String? = null,
        @SerializedName("sunday_end")
        var sundayEnd : String? = null,
        @SerializedName("monday")
        var monday : String? = null,
        @SerializedName("tuesday")
        var tuesday : String? = null,
        @SerializedName("wednesday")
        var wednesday : String? = null,
        @SerializedName("thursday")
        var thursday : String? = null,
        @SerializedName("friday")
        var friday : String? = null,
        @SerializedName("saturday")
        var saturday : String? = null,
        @SerializedName("sunday")
        var sunday : String? = null,
        @SerializedName("holidays")
        var holidays : ArrayList<String> = arrayListOf()
)
