/*
 * Gson maps account-screen settings from JSON: screen labels, an identifier, integer flags and two
 * AccountOptions lists. Every property is nullable, so absent keys read as null.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

/**
 * displayAccountAtGlance, displayPatronName and allowModifyHolds are Int, so callers compare
 * numbers, not booleans.
 */
data class MyAccount(
    @SerializedName("screen_name_labels")
    var screenNameLabels: CustomText? = null,
    @SerializedName("screen_identifier")
    var screenIdentifier: String? = null,
    @SerializedName("display_account_at_glance")
    var displayAccountAtGlance: Int? = null,
    @SerializedName("display_patron_name")
    var displayPatronName: Int? = null,
    @SerializedName("allow_modify_holds")
    var allowModifyHolds: Int? = null,
    @SerializedName("account_manage_options")
    var accountManageOptions: List<AccountOptions>? = null,
    @SerializedName("account_settings_options")
    var accountSettingOptions: List<AccountOptions>? = null

)
