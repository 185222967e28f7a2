package com.pritetor.capiramobilev3.account.data

import com.google.gson.annotations.SerializedName

/**
 * The answer of /circulation/checkout: the item checked out with its due date, or a message.
 */
data class V3AccountSelfCheckoutResponse(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("item_barcode")
    var itemBarcode: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("due_date")
    var dueDate: String? = null
)
