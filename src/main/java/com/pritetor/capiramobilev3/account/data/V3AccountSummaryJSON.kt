package com.pritetor.capiramobilev3.account.data

import com.google.gson.annotations.SerializedName

/**
 * The answer of /account/summary: the account at a glance.
 */
data class V3AccountSummaryJSON(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("checkouts_total")
    var checkoutsTotal: Int? = null,
    @SerializedName("checkouts_overdue")
    var checkoutsOverdue: Int? = null,
    @SerializedName("holds_total")
    var holdsTotal: Int? = null,
    @SerializedName("fines_total")
    var finesTotal: String? = null
)
