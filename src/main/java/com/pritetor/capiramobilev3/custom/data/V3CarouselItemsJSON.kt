/*
 * Gson model of one carousel: its display name and the catalogue records it shows, both nullable.
 */
package com.pritetor.capiramobilev3.custom.data

import com.google.gson.annotations.SerializedName
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult

data class V3CarouselItemsJSON(
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("items")
    var items: List<V3CatalogSearchResult>? = null
)
