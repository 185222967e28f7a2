/*
 * Renders a scrollable filter panel. It starts with an optional row of search sources, followed by
 * one block of toggle buttons per option group. Each button's selected look comes from the
 * observed LiveData map, which is keyed by webservice parameter. Picking a source swaps the whole
 * option list through getSearchOptions. Tapping a value calls the add, remove or swap callback and
 * adjusts the shared filter counter. The panel never writes the map itself, so button states
 * change only when the callbacks cause the observed map to change.
 */
package com.pritetor.capiramobilev3.ui.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.CatalogSearchSource
import com.pritetor.capiramobilev3.base.data.Options
import com.pritetor.capiramobilev3.base.data.getBoolean
import com.pritetor.capiramobilev3.ui.standards.CTFilterButton
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3LightGray
import com.pritetor.capiramobilev3.ui.theme.V3Theme
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode

import java.util.HashMap

@Composable
fun FilterOptionsScrollableColumn(
    state: LiveData<HashMap<String, List<String>>>,
    searchSources: List<CatalogSearchSource>?,
    options: List<Options>?,
    filterCounter: MutableState<Int>,
    getSearchOptions: (String) -> List<Options>,
    removeFilterParam: (String, String) -> Unit,
    addFilterParam: (String, String) -> Unit,
    swapFilterParam: (String, String) -> Unit
) {

    val ourCatalog = stringResource(R.string.our_catalog)

    // Remembered without keys, so a later change to the options argument is ignored. It starts
    // from the given options, or, when those are null, from the options of the default catalog
    // source.
    val optionsV3 = remember { mutableStateOf(options ?: getSearchOptions(ourCatalog)) }

    // Starts on the default catalog name, which matches the initial list when options is null.
    // SourceRow compares each source name against this value to mark one as selected.
    val selectedSource = remember { mutableStateOf(ourCatalog) }

    // Holds null until the LiveData first emits, which is why selectedParams below falls back to
    // an empty list.
    val paramsMap = state.observeAsState()

    LazyColumn(
        modifier = Modifier.background(Color.White)
    ) {

        item {
            if (searchSources != null) {
                SourceRow(searchSources, selectedSource, optionsV3, getSearchOptions)
            }
        }

        // Groups with no values return early and draw nothing, not even their header or divider.
        items(optionsV3.value) { catalogGroup ->

            if (catalogGroup.values.isEmpty()) return@items

            val filterName = catalogGroup.labels?.default ?: ""

            val webserviceParameter = catalogGroup.webserviceParameter ?: ""

            val isMultiSelect = catalogGroup.multiSelect.getBoolean()

            // The values currently chosen for this group, looked up by its webservice parameter; a
            // missing parameter yields the empty-string key.
            val selectedParams = paramsMap.value?.get(webserviceParameter) ?: emptyList()

            CTStandardText(
                filterName,
                Modifier.padding(10.dp),
                fontWeight = V3Theme.StandardText.boldFontWeight
            )

            FlowRow(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .fillMaxWidth(),
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Start
            ) {
                catalogGroup.values.forEach { filter ->

                    CTFilterButton(
                        filter,
                        selectedParams.contains(filter),
                        {
                            // Toggle the value; single-select groups replace the current value
                            if (selectedParams.contains(filter)) {
                                removeFilterParam(webserviceParameter, filter)
                                // The counter rises and falls with each add and remove, so it
                                // counts chosen values across all groups.
                                filterCounter.value -= 1
                            } else if (isMultiSelect || selectedParams.isEmpty()) {
                                addFilterParam(webserviceParameter, filter)
                                filterCounter.value += 1
                            } else {
                                // The count is left unchanged because one value replaces another.
                                // For example, in a single-select group with "A" chosen, tapping
                                // "B" swaps them and the count stays 1.
                                swapFilterParam(webserviceParameter, filter)
                            }
                        }
                    )
                }
            }

            Spacer(Modifier.height(10.dp))

            Divider(
                modifier = Modifier.padding(horizontal = 10.dp),
                color = V3LightGray
            )

        }

        // Adds bottom padding after the last group.
        item {

            Spacer(modifier = Modifier.height(10.dp))

        }

    }
}

/**
 * Draws the source picker as toggle buttons. A switch writes into the two MutableStates owned by
 * the caller, which redraws the groups below.
 */
@Composable
private fun SourceRow(
    searchSources: List<CatalogSearchSource>,
    selectedSource: MutableState<String>,
    optionList: MutableState<List<Options>>,
    getSearchOptions: (String) -> List<Options>
) {

    CTStandardText(
        stringResource(R.string.source),
        Modifier.padding(10.dp),
        fontWeight = V3Theme.StandardText.boldFontWeight
    )

    // Sources without a display name get no button.
    val names = searchSources.mapNotNull { it.displayName }

    FlowRow(
        modifier = Modifier.padding(start = 5.dp)
    ) {
        names.forEach { name ->

            val isSelected = name == selectedSource.value

            // Keyed on every captured value so the lambda is rebuilt when any of them changes.
            // Tapping the already selected source does nothing because of the check inside.
            val onSelect = remember(name, selectedSource, optionList, getSearchOptions) {

                {
                    if (name != selectedSource.value) {

                        // Only the option list is replaced here. The selection map is not touched,
                        // so values chosen under the previous source stay in it.
                        optionList.value = getSearchOptions(name)

                        selectedSource.value = name
                    }
                }
            }

            CTFilterButton(name, isSelected, onSelect)
        }
    }

    Spacer(Modifier.height(10.dp))

    Divider(
        modifier = Modifier.padding(horizontal = 10.dp),
        color = V3LightGray
    )

}
