package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-argument constructor and Gson keeps these
 * defaults for keys missing from the JSON. Missing day keys stay null and a missing "holidays" key
 * leaves an empty list. Each day has three separate keys ("monday_start", "monday_end", "monday"),
 * all kept as raw strings. Nothing here parses times, checks ranges or applies the timezone.
 */
data class Hours(
        @SerializedName("timezone")
        var Timezone : String? = null,
        @SerializedName("monday_start")
        var MondayStart : String? = null,
        @SerializedName("tuesday_start")
        var TuesdayStart : String? = null,
        @SerializedName("wednesday_start")
        var WednesdayStart : String? = null,
        @SerializedName("thursday_start")
        var ThursdayStart : String? = null,
        @SerializedName("friday_start")
        var FridayStart : String? = null,
        @SerializedName("saturday_start")
        var SaturdayStart : String? = null,
        @SerializedName("sunday_start")
        var SundayStart : String? = null,
        @SerializedName("monday_end")
        var MondayEnd : String? = null,
        @SerializedName("tuesday_end")
        var TuesdayEnd : String? = null,
        @SerializedName("wednesday_end")
        var WednesdayEnd : String? = null,
        @SerializedName("thursday_end")
        var ThursdayEnd : String? = null,
        @SerializedName("friday_end")
        var FridayEnd : String? = null,
        @SerializedName("saturday_end")
        var SaturdayEnd : String? = null,
        @SerializedName("sunday_end")
        var SundayEnd : String? = null,
        @SerializedName("monday")
        var Monday : String? = null,
        @SerializedName("tuesday")
        var Tuesday : String? = null,
        @SerializedName("wednesday")
        var Wednesday : String? = null,
        @SerializedName("thursday")
        var Thursday : String? = null,
        @SerializedName("friday")
        var Friday : String? = null,
        @SerializedName("saturday")
        var Saturday : String? = null,
        @SerializedName("sunday")
        var Sunday : String? = null,
        @SerializedName("holidays")
        var Holidays : ArrayList<String> = arrayListOf()
)
