/*
 * Gson bodies and answers for registering and retrieving alerts. Register sends the app, library
 * and device with the chosen topics; retrieve sends the device id and gets back its stored topics.
 */
package com.pritetor.capiramobilev3.alerts.data

import com.google.gson.annotations.SerializedName

/**
 * The body of /alerts/register: the topics this device wants alerts for, replacing earlier ones.
 */
data class V3AlertsRegisterPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("device_id")
    var deviceId: String? = null,
    @SerializedName("topics")
    var topics: List<String>? = null
)

data class V3AlertsRegisterResponse(
    @SerializedName("success")
    var success: Int? = null
)

data class V3AlertsRetrievePOSTRequest(
    @SerializedName("device_id")
    var deviceId: String? = null
)

data class V3AlertsRetrieveResponse(
    @SerializedName("topics")
    var topics: List<String>? = null
)
