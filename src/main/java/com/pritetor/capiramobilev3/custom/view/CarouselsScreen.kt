/*
 * Draws carousels as a vertical list of titled horizontal rows. Each card shows an item's cover
 * and title, and a tap hands that record to onNavigate. The outer list observes the LiveData,
 * while each row is built from its carousel's items, with the card reading its item by index.
 */
package com.pritetor.capiramobilev3.custom.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import coil.compose.AsyncImage
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult
import com.pritetor.capiramobilev3.custom.data.V3CarouselItemsJSON
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * Every carousel of the library, each a titled row of cards.
 */
@Composable
fun CarouselsScreen(
    carouselEvents: LiveData<List<V3CarouselItemsJSON>>,
    onNavigate: (V3CatalogSearchResult) -> Unit
) {
    // Nothing is drawn until the LiveData has a value. An empty list draws an empty column.
    val carousels = carouselEvents.observeAsState().value ?: return

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(carousels) { carousel ->
            CTStandardText(
                text = carousel.displayName,
                modifier = Modifier.padding(8.dp),
                fontWeight = V3Theme.StandardText.boldFontWeight
            )
            // A carousel with null items still shows its title, above an empty row.
            val results = carousel.items ?: emptyList()
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                // The count is results.size, so each index runs from 0 to size minus 1 and always
                // lies within results.
                items(results.size) { index ->
                    carouselCardItem(results, onNavigate, index)
                }
            }
        }
    }
}

/**
 * One card of a carousel: the cover and the title of items[index].
 */
@Composable
fun carouselCardItem(
    items: List<V3CatalogSearchResult>,
    carouselCardClicked: (V3CatalogSearchResult) -> Unit,
    index: Int
) {
    // index must be within items. The row above only passes 0 up to size minus 1.
    val item = items[index]
    Column(
        modifier = Modifier
            .width(110.dp)
            .padding(4.dp)
            .clickable { carouselCardClicked(item) }
    ) {
        // The card is 110dp wide with 4dp padding on each side, which leaves 102dp for the
        // 100dp-wide cover.
        AsyncImage(model = item.coverImage, contentDescription = item.title, modifier = Modifier.size(100.dp, 150.dp))
        CTStandardText(
            text = item.title,
            fontSize = V3Theme.StandardText.smallFontSize,
            align = TextAlign.Center
        )
    }
}
