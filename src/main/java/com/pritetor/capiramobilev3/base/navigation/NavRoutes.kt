/*
 * Defines the string keys for each navigation destination as top-level values, so every screen and
 * navigation call shares one spelling per route.
 */
package com.pritetor.capiramobilev3.base.navigation

/**
 * The only mutable route: as a var, any code can reassign it at runtime, and readers see the last
 * value set rather than a compile-time constant.
 */
var homeRoute = ""
const val librarySelectionRoute = "librarySelection"
const val readingHistoryRoute = "readingHistory"
const val checkoutsRoute = "checkouts"
const val finesFeesRoute = "finesFees"
const val holdsRoute = "holds"
const val selfCheckoutRoute = "selfCheckout"
const val requestItemRoute = "requestItem"
const val cardWalletRoute = "cardWallet"
const val accountRoute = "account"
const val catalogDetailsRoute = "catalogDetails"
const val exitRoute = "exit"
const val backRoute = "back"
const val advancedSearchRoute = "advancedSearch"
const val moreCollectionsRoute = "moreCollections"
const val libraryInformationRoute = "libraryInformation"
const val libraryInformationDetailsRoute = "libraryInformationDetails"
const val eventsRoute = "events"
const val eventDetailsRoute = "eventDetails"
const val addAccountRoute = "addAccount"
const val alertTopicsRoute = "alertTopics"
const val accountListingRoute = "accountListing"
const val scanISBNRoute = "scanISBN"

/**
 * Each key here differs from its counterpart above by an Override or Fullscreen suffix, so both
 * variants can exist as separate destinations without name clashes.
 */
const val readingHistoryOverrideRoute = "readingHistoryOverride"
const val checkoutsOverrideRoute = "checkoutsOverride"
const val finesFeesOverrideRoute = "finesFeesOverride"
const val holdsOverrideRoute = "holdsOverride"
const val selfCheckoutOverrideRoute = "selfCheckoutOverride"
const val cardWalletOverrideRoute = "cardWalletOverride"
const val alertTopicsFullscreenRoute = "alertTopicsFullscreen"
