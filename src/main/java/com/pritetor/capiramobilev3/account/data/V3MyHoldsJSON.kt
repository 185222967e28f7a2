/*
 * Gson model of the holds answer: the numeric success and session_expired flags, a message, and
 * one V3MyHoldsResult for each hold with its record, state flags, queue place, pickup location and
 * cover.
 */
package com.pritetor.capiramobilev3.account.data

import com.google.gson.annotations.SerializedName

/**
 * success and session_expired are 1-is-true numbers read with getBoolean, so a missing value
 * counts as false. String fields such as is_frozen and queue_position are kept as sent and never
 * parsed.
 */
data class V3MyHoldsJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("session_expired")
    var sessionExpired: Int? = null,
    @SerializedName("holds")
    var holds: List<V3MyHoldsResult>? = null
)

/**
 * One hold; circulationId is what the hold calls take in items. isSelected is the screen's own.
 */
data class V3MyHoldsResult(
    @SerializedName("circulation_id")
    var circulationId: Int? = null,
    var isSelected: Boolean = false,
    @SerializedName("record_id")
    var recordId: String? = null,
    @SerializedName("is_ready")
    var isReady: Int? = null,
    @SerializedName("is_suspended")
    var isSuspended: Int? = null,
    @SerializedName("date_expires")
    var dateExpires: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("process_status")
    var processStatus: String? = null,
    @SerializedName("is_frozen")
    var isFrozen: String? = null,
    @SerializedName("queue_position")
    var queuePosition: String? = null,
    @SerializedName("pickup_location")
    var pickupLocation: String? = null,
    @SerializedName("material")
    var material: String? = null,
    @SerializedName("status2")
    var status2: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("cover_image")
    var coverImage: String? = null
)
