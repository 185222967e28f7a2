/*
 * Renders the selected catalogue item as one lazy list: cover, title, author, summary and a
 * request button, then similar items and reviews. Each of the four LiveData sources is observed on
 * its own, so each section fills in as its data arrives. Only the selected item is required.
 */
package com.pritetor.capiramobilev3.catalog.view

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import coil.compose.AsyncImage
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.navigation.requestItemRoute
import com.pritetor.capiramobilev3.catalog.data.*
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun ItemDetailsScreen(
    selectedCatalogItem: LiveData<V3CatalogSearchResult?>,
    catalogItemDetails: LiveData<V3CatalogItemDetailsResponseJSON?>,
    catalogItemSimilar: LiveData<V3CatalogItemSimilarResult?>,
    catalogItemReviews: LiveData<List<V3CatalogItemRecommendationsResult>?>,
    onNavigate: (String) -> Unit
) {
    // Nothing is drawn until an item is selected, even if the other sources already have values.
    val item = selectedCatalogItem.observeAsState().value ?: return
    val details = catalogItemDetails.observeAsState().value
    // Similar items or reviews that are missing become an empty list, so only their headings show.
    val similar = catalogItemSimilar.observeAsState().value?.items.orEmpty()
    val reviews = catalogItemReviews.observeAsState().value.orEmpty()
    val bold = V3Theme.StandardText.boldFontWeight

    LazyColumn(Modifier.fillMaxSize().padding(horizontal = V3Theme.CustomScreen.horizontalPadding)) {
        item {
            AsyncImage(model = item.coverImage, contentDescription = null, modifier = Modifier.size(100.dp, 150.dp))
            CTStandardText(item.title, fontWeight = bold)
            CTStandardText(item.author)
            CTStandardText(details?.summary)
            // Only the route name is passed. No item data travels with it.
            CTTextButton(text = stringResource(R.string.catalog_request)) { onNavigate(requestItemRoute) }
            CTStandardText(stringResource(R.string.catalog_similar_items), fontWeight = bold)
        }
        // A null title or author shows as the text "null", because that is how string templates
        // render null.
        items(similar) { CTStandardText("${it.title} · ${it.author}") }
        item { CTStandardText(stringResource(R.string.catalog_reviews), fontWeight = bold) }
        items(reviews) { CTStandardText("${it.reviewer}: ${it.text}") }
    }
}
