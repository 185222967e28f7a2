package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

data class MyAccount(
    @SerializedName("screen_name_labels")
    var ScreenNameLabels: CustomText? = null,
    @SerializedName("screen_identifier")
    var ScreenIdentifier: String? = null,
    @SerializedName("display_account_at_glance")
    var DisplayAccountAtGlance: Int? = null,
    @SerializedName("display_patron_name")
    var DisplayPatronName: Int? = null,
    @SerializedName("allow_modify_holds")
    var AllowModifyHolds: Int? = null,
    @SerializedName("account_manage_options")
    var AccountManageOptions: List<AccountOptions>? = null,
    @SerializedName("account_settings_options")
    var AccountSettingOptions: List<AccountOptions>? = null

)
