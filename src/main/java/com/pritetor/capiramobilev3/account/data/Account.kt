package com.pritetor.capiramobilev3.account.data

import com.google.gson.annotations.SerializedName

/**
 * A linked library card, as stored on the device.
 */
data class Account(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("barcode")
    var barcode: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("expiration_date")
    var expirationDate: String? = null
)

/**
 * The body of every account call: the app and library, the card's barcode and PIN, and what the
 * call acts on.
 */
data class V3AccountPOSTRequest(
    @SerializedName("appcode")
    var appcode: String? = null,
    @SerializedName("libcode")
    var libcode: String? = null,
    @SerializedName("barcode")
    var barcode: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("items")
    var items: List<String>? = null,
    @SerializedName("record_id")
    var recordId: String? = null,
    @SerializedName("pickup_location")
    var pickupLocation: String? = null,
    @SerializedName("item_barcode")
    var itemBarcode: String? = null,
    @SerializedName("page")
    var page: Int? = null
)

/**
 * The answer of /account/login: success 1 with the patron, or success 0 with a message.
 */
data class V3AccountRequestResponse(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("barcode")
    var barcode: String? = null,
    @SerializedName("expiration_date")
    var expirationDate: String? = null
)

/**
 * The answer of the calls that change holds or checkouts. session_expired is 1 when the stored
 * barcode and PIN no longer log in.
 */
data class V3MyHoldsRequestResponse(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("session_expired")
    var sessionExpired: Int? = null
)
