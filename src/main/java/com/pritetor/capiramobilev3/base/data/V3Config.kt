/*
 * Gson models for the capiramobile configuration, which NavigationHost and its destinations read
 * for routes, labels, colors, banners and search options. Every constructor parameter has a
 * default, so Kotlin also emits a no-argument constructor. Gson starts from that constructor, so
 * keys the payload omits keep these defaults, for example an empty branches list.
 */
package com.pritetor.capiramobilev3.base.data

import com.google.gson.annotations.SerializedName

/**
 * The configuration served by /config/capiramobile: the app's libraries and global options, and,
 * once a library is chosen, that library's configuration, branches and search parameters.
 */
data class V3Config(
    @SerializedName("libraries")
    var libraries: List<Library>? = null,
    @SerializedName("api_host")
    var apiHost: String? = null,
    @SerializedName("global_options")
    var globalOptions: GlobalOptions? = null,
    @SerializedName("library_configuration")
    var libraryConfiguration: LibraryConfiguration? = null,
    @SerializedName("branches")
    var branches: List<Branch> = arrayListOf(),
    @SerializedName("pickup_locations")
    var pickupLocations: List<PickupLocation>? = null,
    @SerializedName("search_parameters")
    var searchParameters: SearchParameters? = null,
    @SerializedName("event_parameters")
    var eventParameters: SearchParameters? = null
)

/**
 * reportMissingLibraryCallback opens missingLibraryLink only when it is neither null nor blank.
 */
data class GlobalOptions(
    @SerializedName("missing_library_link")
    var missingLibraryLink: String? = null
)

/**
 * bannerImageBase64 reaches the account listing and the item request flow. Each customScreens
 * entry becomes its own navigation route, keyed by its id. primaryColor is read through
 * getPrimaryColor(config).
 */
data class LibraryConfiguration(
    @SerializedName("primary_color")
    var primaryColor: String? = null,
    @SerializedName("banner_image_base64")
    var bannerImageBase64: String? = null,
    @SerializedName("screen_config")
    var screenConfig: ScreenConfig? = null,
    @SerializedName("custom_screens")
    var customScreens: List<CustomScreen>? = null
)

/**
 * Each entry stays null when its key is absent. alert_topics and alert_topics_2 are separate keys
 * and do not fall back to one another.
 */
data class ScreenConfig(
    @SerializedName("home")
    var home: Home? = null,
    @SerializedName("account_login_information")
    var accountLoginInformation: ScreenOptions? = null,
    @SerializedName("my_account")
    var myAccount: MyAccount? = null,
    @SerializedName("checkouts")
    var checkouts: ScreenOptions? = null,
    @SerializedName("holds")
    var holds: ScreenOptions? = null,
    @SerializedName("fines_fees")
    var finesFees: ScreenOptions? = null,
    @SerializedName("reading_history")
    var readingHistory: ScreenOptions? = null,
    @SerializedName("digital_card_information")
    var digitalCardInformation: ScreenOptions? = null,
    @SerializedName("search_catalog")
    var searchCatalog: ScreenOptions? = null,
    @SerializedName("events")
    var events: ScreenOptions? = null,
    @SerializedName("library_information")
    var libraryInformation: ScreenOptions? = null,
    @SerializedName("scan_isbn")
    var scanISBN: ScreenOptions? = null,
    @SerializedName("self_checkout")
    var selfCheckout: ScreenOptions? = null,
    @SerializedName("alert_topics")
    var alertTopics: ScreenOptions? = null,
    @SerializedName("alert_topics_2")
    var alertTopics_2: ScreenOptions? = null
)

/**
 * A built-in screen's labels and analytics identifier, with the options of the screens that have
 * some (card barcode format, self checkout's scan formats and notice, alert topics).
 */
data class ScreenOptions(
    @SerializedName("screen_name_labels")
    var screenNameLabels: CustomText? = null,
    @SerializedName("screen_identifier")
    var screenIdentifier: String? = null,
    @SerializedName("barcode_format")
    var barcodeFormat: String? = null,
    @SerializedName("barcode_scan_formats")
    var barcodeScanFormats: List<String> = arrayListOf(),
    @SerializedName("notice_text")
    var noticeText: CustomText? = null,
    @SerializedName("topics")
    var topics: List<AlertTopic> = arrayListOf()
)

data class AlertTopic(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("labels")
    var labels: CustomText? = null,
    @SerializedName("topic_required")
    var topicRequired: Int? = null,
    var isSelected: Boolean = false
)

/**
 * Passed unchanged to the account listing and to the item request flow.
 */
data class PickupLocation(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null
)

/**
 * Used for both search_parameters and event_parameters. Catalog search reads options from the
 * config it is given, while event search reads eventParameters through viewModel.getConfig().
 */
data class SearchParameters(
    @SerializedName("query_text")
    var queryText: QueryText? = null,
    @SerializedName("options")
    var options: List<Options>? = null,
    @SerializedName("sources")
    var sources: List<CatalogSearchSource>? = null
)

/**
 * options defaults to an empty list when the source lists none.
 */
data class CatalogSearchSource(
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("options")
    var options: List<Options> = arrayListOf()
)

data class Placeholder(
    @SerializedName("default")
    var default: String? = null
)

data class AccountOptions(
    @SerializedName("labels")
    var labels: CustomText? = null,
    @SerializedName("location")
    var location: String? = null
)
