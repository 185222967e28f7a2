/*
 * Shows an event search: a text field, a Search button and a Filters button above a lazy list of
 * result cards, with a bottom drawer of filter options. Every search goes through onReloadData
 * with the current term and a map of filter keys to chosen values, whether it comes from the
 * button, the drawer or a raised reload flag. That map is taken from the last results, and new
 * results arrive through the observed LiveData. Reaching the list's end calls onLoadMore, and a
 * result whose success is 0 both shows an error line and calls requestFailed. Card times come from
 * eventTimeText, which parses start and end as ISO local date-times and drops whichever is null.
 */
package com.pritetor.capiramobilev3.events.view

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
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.OnBottomReached
import com.pritetor.capiramobilev3.base.data.Options
import com.pritetor.capiramobilev3.base.navigation.eventDetailsRoute
import com.pritetor.capiramobilev3.events.data.V3EventSearchJSON
import com.pritetor.capiramobilev3.events.data.V3EventSearchResult
import com.pritetor.capiramobilev3.ui.container.FilterOptionsScrollableColumn
import com.pritetor.capiramobilev3.ui.standards.*
import com.pritetor.capiramobilev3.ui.theme.V3Theme
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EventSearchScreen(
    searchParameters: List<Options>?,
    drawerState: BottomDrawerState,
    eventSearchResults: LiveData<V3EventSearchJSON?>,
    shouldReloadEventResults: MutableState<Boolean>,
    backgroundColor: Color,
    currentSearchTerm: MutableState<String>,
    onReloadData: (String, HashMap<String, List<String>>) -> Unit,
    onLoadMore: () -> Unit,
    requestFailed: () -> Unit
) {
    val results by eventSearchResults.observeAsState()
    // The filters in effect are those echoed in the latest results. Before the first result
    // arrives this map is empty, so the filter count reads 0 and searches carry no filters.
    val options = results?.options ?: hashMapOf()
    // A LiveData view of the same options for the drawer, remembered per LiveData instance so the
    // mapping is not rebuilt on each recomposition.
    val chosenOptions = remember(eventSearchResults) { eventSearchResults.map { it?.options ?: hashMapOf() } }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // No selection callback is passed: the chosen event goes to the activity's view model.
    val viewModel = viewModel<MainViewModel>(LocalContext.current as ComponentActivity)
    // Replaces one key's values and keeps the rest. With options {type=[book]}, adding dvd sends
    // {type=[book, dvd]}, and removing book from [book] sends type with an empty list rather than
    // dropping the key.
    val search = { key: String, values: List<String> ->
        onReloadData(currentSearchTerm.value, HashMap(options + (key to values)))
    }

    // Runs only when the flag's value changes and reloads only when it turns true, so a second
    // reload needs the flag to go false in between.
    LaunchedEffect(shouldReloadEventResults.value) {
        if (shouldReloadEventResults.value) onReloadData(currentSearchTerm.value, options)
    }
    // Keyed on success so requestFailed fires once per change to 0, not on every recomposition;
    // null results before a first load do not count as a failure.
    LaunchedEffect(results?.success) {
        if (results?.success == 0) requestFailed()
    }
    OnBottomReached(listState, onLoadMore)

    BottomDrawer(
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        drawerContent = {
            FilterOptionsScrollableColumn(
                state = chosenOptions,
                searchSources = null,
                options = searchParameters,
                filterCounter = remember { mutableStateOf(0) },
                getSearchOptions = { emptyList() },
                removeFilterParam = { key, value -> search(key, options[key].orEmpty() - value) },
                addFilterParam = { key, value -> search(key, options[key].orEmpty() + value) },
                swapFilterParam = { key, value -> search(key, listOf(value)) }
            )
        }
    ) {
        Column(Modifier.fillMaxSize()) {
            TextField(
                value = currentSearchTerm.value,
                onValueChange = { currentSearchTerm.value = it },
                modifier = Modifier.fillMaxWidth().background(backgroundColor),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White)
            )
            Row {
                CTTextButton(text = stringResource(R.string.catalog_search)) {
                    onReloadData(currentSearchTerm.value, options)
                }
                // The label counts chosen values over all keys: {type=[a, b], age=[x]} gives 3.
                CTTextButton(text = stringResource(R.string.catalog_filters, options.values.sumOf { it.size })) {
                    scope.launch { drawerState.open() }
                }
            }
            if (results?.success == 0) {
                CTStandardText(stringResource(R.string.network_error), Modifier.padding(10.dp), color = Color.Red)
            }
            LazyColumn(state = listState) {
                items(results?.results.orEmpty()) { event ->
                    CTItemCard(
                        onCardClicked = {
                            viewModel.selectedEvent = event
                            viewModel.navigateByRoute(eventDetailsRoute)
                        },
                        titleSection = { CTStandardText(event.title, fontWeight = V3Theme.StandardText.boldFontWeight) },
                        footerSection = { CTStandardText(eventTimeText(event), fontSize = V3Theme.StandardText.smallFontSize) }
                    )
                }
            }
        }
    }
}

/** As "Sat, Jan 9, 2027, 10:30 AM - 11:30 AM". */
internal fun eventTimeText(event: V3EventSearchResult): String = listOfNotNull(
    event.startDate?.let { LocalDateTime.parse(it).format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy, h:mm a")) },
    event.endDate?.let { LocalDateTime.parse(it).format(DateTimeFormatter.ofPattern("h:mm a")) }
).joinToString(" - ")
