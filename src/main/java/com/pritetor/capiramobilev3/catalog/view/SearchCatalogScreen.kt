/*
 * Catalogue search screen: a text field, search and filter buttons, and a paged result list, all
 * inside a bottom drawer that holds the filter options. The caller owns the search term and the
 * drawer state. The filter state and the functions that edit it come from the activity-scoped
 * MainViewModel, so they are shared with everything else using that view model. Results arrive
 * through viewModelState, and scrolling to the bottom calls onLoadMore for the next page.
 */
package com.pritetor.capiramobilev3.catalog.view

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.OnBottomReached
import com.pritetor.capiramobilev3.base.data.Options
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchJSON
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult
import com.pritetor.capiramobilev3.ui.container.FilterOptionsScrollableColumn
import com.pritetor.capiramobilev3.ui.standards.*
import com.pritetor.capiramobilev3.ui.theme.V3Theme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchCatalogScreen(
    searchParameters: List<Options>?,
    viewModelState: LiveData<V3CatalogSearchJSON?>,
    onItemSelected: (V3CatalogSearchResult) -> Unit,
    backgroundColor: Color,
    currentSearchTerm: MutableState<String>,
    drawerState: BottomDrawerState,
    onReloadData: () -> Unit,
    onLoadMore: () -> Unit,
    requestFailed: (String) -> Unit,
    resetCatalogSearch: () -> Unit
) {
    // Scoped to the activity rather than to the navigation entry, so this is the activity's one
    // MainViewModel. The cast requires the composition's context to be a ComponentActivity.
    val viewModel: MainViewModel = viewModel(LocalContext.current as ComponentActivity)
    val searchResults = viewModelState.observeAsState().value
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Keyed on the response object, so requestFailed fires once for each new response with success
    // 0, not on every recomposition. A null message is reported as an empty string.
    LaunchedEffect(searchResults) {
        if (searchResults?.success == 0) requestFailed(searchResults.message ?: "")
    }
    OnBottomReached(listState, onLoadMore)

    BottomDrawer(
        drawerState = drawerState,
        drawerContent = {
            FilterOptionsScrollableColumn(
                state = viewModel.catalogFilterParams,
                searchSources = viewModel.getConfig().searchParameters?.sources,
                options = searchParameters,
                filterCounter = viewModel.catalogFilterCounter,
                getSearchOptions = viewModel::getCatalogSearchOptions,
                removeFilterParam = viewModel::removeCatalogFilterParam,
                addFilterParam = viewModel::addCatalogFilterParam,
                swapFilterParam = viewModel::swapCatalogFilterParam
            )
        }
    ) {
        Column(Modifier.fillMaxSize()) {
            TextField(
                value = currentSearchTerm.value,
                onValueChange = { currentSearchTerm.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .padding(8.dp),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White)
            )
            Row {
                CTTextButton(text = stringResource(R.string.catalog_search)) {
                    // A blank term, such as "" or "  ", resets the search instead of sending a
                    // query.
                    if (currentSearchTerm.value.isBlank()) resetCatalogSearch() else onReloadData()
                }
                // The label is formatted with the current number of active filters and updates
                // when that count changes.
                CTTextButton(text = stringResource(R.string.catalog_filters, viewModel.catalogFilterCounter.value)) {
                    // expand() suspends while the drawer animates, so it runs in a scope tied to
                    // this composition.
                    scope.launch { drawerState.expand() }
                }
            }
            // The no-results notice needs a response with an empty list. A null response or null
            // results, as before any search, shows nothing.
            if (searchResults?.results?.isEmpty() == true) {
                CTStandardText(stringResource(R.string.catalog_no_results), Modifier.padding(8.dp))
            }
            LazyColumn(state = listState) {
                // Null results give no rows. The list shares listState with OnBottomReached above.
                items(searchResults?.results.orEmpty()) { item ->
                    CTItemCard(
                        imageUri = item.coverImage,
                        showThumbnail = true,
                        onCardClicked = { onItemSelected(item) },
                        titleSection = {
                            CTStandardText(item.title, fontWeight = V3Theme.StandardText.boldFontWeight)
                            CTStandardText(item.author)
                        }
                    )
                }
            }
        }
    }
}
