package com.pritetor.capiramobilev3.catalog.data

import com.google.gson.annotations.SerializedName

/**
 * One catalogue record, as search, ISBN search, similar items and carousels return it.
 */
data class V3CatalogSearchResult(
    @SerializedName("record_id")
    var recordId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("isbn")
    var isbn: String? = null,
    @SerializedName("oclc")
    var oclc: String? = null,
    @SerializedName("goodreads")
    var goodreads: String? = null,
    @SerializedName("material")
    var material: String? = null,
    @SerializedName("publication_date")
    var publicationDate: String? = null,
    @SerializedName("cover_image")
    var coverImage: String? = null
)
