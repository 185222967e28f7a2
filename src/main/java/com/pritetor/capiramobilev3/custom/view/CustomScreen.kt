/*
 * Renders a configurable screen from a CustomScreen model as one lazily scrolling column. On the
 * first screen, when enabled, the column is topped by a home carousel that is requested through
 * getHomeCarouselItems and read back from the homeCarouselResults LiveData. Optional override
 * color strings from the model tint the text and background; when they are null or blank, theme or
 * fixed colors are used instead. Containers are laid out either two per row in a grid or one per
 * line with dividers. Each container click is passed to handleCustomButtonClick together with the
 * current Context.
 */
package com.pritetor.capiramobilev3.custom.view

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Container
import com.pritetor.capiramobilev3.base.data.CustomScreen
import com.pritetor.capiramobilev3.base.data.SelectorArguments
import com.pritetor.capiramobilev3.base.data.getBoolean
import com.pritetor.capiramobilev3.base.data.resetBrightness
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult
import com.pritetor.capiramobilev3.custom.data.V3CarouselItemsJSON
import com.pritetor.capiramobilev3.ui.standards.CTArrowIcon
import com.pritetor.capiramobilev3.ui.standards.CTContainerButton
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun CustomScreen(
    customScreen: CustomScreen,
    firstScreen: Boolean = false,
    displayCarousel: Boolean,
    displayMoreCarousels: Boolean,
    homeCarouselResults: LiveData<V3CarouselItemsJSON>,
    originalScreenBrightness: Float,
    getHomeCarouselItems: () -> Unit,
    carouselCardClicked: (V3CatalogSearchResult) -> Unit,
    handleCustomButtonClick: (location: String, arguments: SelectorArguments?, context: Context) -> Unit,
    navigate: (String) -> Unit
) {
    val context = LocalContext.current

    // This runs on every recomposition. The safe cast passes null when the composition's context
    // is not an Activity.
    resetBrightness(context as? Activity, originalScreenBrightness)

    // Null or blank strings yield null, which selects the fallback colors further down. Any other
    // string goes through android.graphics.Color.parseColor, which throws IllegalArgumentException
    // for a string it cannot parse.
    val fontColor = customScreen.overrideTextColor
        ?.takeIf { it.isNotBlank() }
        ?.let { Color(android.graphics.Color.parseColor(it)) }

    val backgroundColor = customScreen.overrideBackgroundColor
        ?.takeIf { it.isNotBlank() }
        ?.let { Color(android.graphics.Color.parseColor(it)) }

    // Without a background override the whole list is drawn on white.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor ?: Color.White)
            .padding(horizontal = V3Theme.CustomScreen.horizontalPadding)
    ) {
        // Carrusel solo si corresponde
        if (firstScreen && displayCarousel) {
            // The carousel, its title and the more-collections row all sit in a single lazy item
            // at the top of the list.
            item {
                // This is called from composition, so it runs each time this item composes, before
                // HomeCarouselSection reads the LiveData.
                getHomeCarouselItems()

                HomeCarouselSection(
                    fontColor = fontColor,
                    homeCarouselResults = homeCarouselResults,
                    carouselCardClicked = carouselCardClicked
                )

                if (displayMoreCarousels) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.dp)
                            .clickable { navigate("moreCollections") },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When there is no override, the text falls back to the theme's regular
                        // text color.
                        CTStandardText(
                            text = stringResource(R.string.more_collections),
                            color = fontColor ?: V3Theme.StandardText.regularTextColor,
                            fontWeight = V3Theme.StandardText.boldFontWeight,
                            align = TextAlign.Center,
                        )
                        // The arrow's fallback is plain black, which differs from the text
                        // fallback above.
                        CTArrowIcon(
                            modifier = Modifier.size(24.dp),
                            color = fontColor ?: Color.Black
                        )
                    }
                } else {
                    // This empty row has content only from its 1dp padding, so it leaves a thin
                    // gap instead of the link.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(1.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {}
                }
            }
        }

        if (customScreen.isGrid.getBoolean()) {
            // The containers are chunked into rows of at most two. For example, five containers
            // give [0,1], [2,3], [4], and an empty list gives no rows.
            val rows = mutableListOf<List<Container>>()

            val currentRow = mutableListOf<Container>()
            customScreen.containers.forEachIndexed { index, container ->
                currentRow.add(container)
                // The lastIndex check flushes a trailing odd container. toList copies the row, so
                // clearing currentRow afterwards leaves the stored row intact.
                if (currentRow.size == 2 || index == customScreen.containers.lastIndex) {
                    rows.add(currentRow.toList())
                    currentRow.clear()
                }
            }

            items(rows.size) { rowIndex ->
                val rowContainers = rows[rowIndex]
                // With IntrinsicSize.Min height, both cells in a row are measured against one
                // shared row height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each cell takes weight 0.5f, so two containers split the width equally.
                    rowContainers.forEach { container ->
                        Box(
                            modifier = Modifier
                                .weight(0.5f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            CTContainerButton(
                                container = container,
                                fontColor = fontColor,
                                backgroundColor = backgroundColor,
                                isGrid = true,
                            ) { location, arguments ->
                                handleCustomButtonClick(location, arguments, context)
                            }
                        }
                    }

                    // A lone container in the last row keeps half the width because this spacer
                    // fills the empty half.
                    if (rowContainers.size == 1) {
                        Spacer(modifier = Modifier.weight(0.5f))
                    }
                }
            }
        } else {
            val containers = customScreen.containers
            // In list mode every container, including the last one, is followed by a Divider.
            items(count = containers.size) { index ->
                CTContainerButton(
                    container = containers[index],
                    fontColor = fontColor,
                    backgroundColor = backgroundColor,
                    isGrid = false,
                ) { location, arguments ->
                    handleCustomButtonClick(location, arguments, context)
                }

                Divider()
            }
        }
    }
}

@Composable
private fun HomeCarouselSection(
    fontColor: Color?,
    homeCarouselResults: LiveData<V3CarouselItemsJSON>,
    carouselCardClicked: (V3CatalogSearchResult) -> Unit
) {
    // While the LiveData holds no value yet, the section returns early and renders nothing.
    val carouselDisplay = homeCarouselResults.observeAsState().value ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null display name shows as empty text rather than hiding the title.
        CTStandardText(
            text = carouselDisplay.displayName.orEmpty(),
            modifier = Modifier.padding(vertical = 8.dp),
            color = fontColor ?: V3Theme.StandardText.regularTextColor,
            fontWeight = V3Theme.StandardText.boldFontWeight,
        )

        // When items is null, only the title is shown and no carousel row is built.
        carouselDisplay.items?.let { items ->
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                // Each card receives the whole list plus its index, together with the click
                // callback.
                items(items.size) { index ->
                    carouselCardItem(items, carouselCardClicked, index)
                }
            }
        }
    }
}
