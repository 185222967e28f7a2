/*
 * Lists the configured branches under a row of filter and sort chips. Tapping a row opens the
 * branch details, and its calendar button opens the branch calendar. The caller owns the two
 * MutableStates. Filtering and sorting are worked out from them on every recomposition. The chips
 * never write those states themselves; they call passFilteredBranches and passBranches, so the
 * list only changes once the caller writes the new value back.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Branch
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.ui.standards.*
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun LibraryInformationScreen(
    config: V3Config,
    themeColor: Color,
    passBranches: (String) -> Unit,
    passFilteredBranches: (String?) -> Unit,
    selectedBranchName: MutableState<String?>,
    selectedSortTerm: MutableState<String>,
    navigateToBranchDetails: (Branch) -> Unit,
    navigateToCalendar: (Branch) -> Unit
) {
    // The stored sort term is compared with these localized labels, so it must be one of these
    // exact strings. Any other value keeps the config's order.
    val sortTerms = listOf(stringResource(R.string.branches_sort_az), stringResource(R.string.branches_sort_za))
    // A null selection keeps every branch. Otherwise only branches whose name equals the selection
    // stay, so two branches with the same name both appear.
    val filtered = config.branches.filter { selectedBranchName.value == null || it.name == selectedBranchName.value }
    // sortedBy puts a null name before any other name, so with A-Z branches without a name come
    // first, and with Z-A they come last.
    val branches = when (selectedSortTerm.value) {
        sortTerms[0] -> filtered.sortedBy { it.name }
        sortTerms[1] -> filtered.sortedByDescending { it.name }
        else -> filtered
    }

    LazyColumn(Modifier.fillMaxSize()) {
        item {
            FlowRow(Modifier.padding(5.dp)) {
                CTFilterButton(stringResource(R.string.branches_all), selectedBranchName.value == null) {
                    passFilteredBranches(null)
                }
                // There is one chip per configured branch, not per filtered branch, so every name
                // stays selectable while one is chosen. A branch with a null name shows a blank
                // label, passes null like All does, and is highlighted whenever All is.
                config.branches.forEach { branch ->
                    CTFilterButton(branch.name ?: "", selectedBranchName.value == branch.name) {
                        passFilteredBranches(branch.name)
                    }
                }
                sortTerms.forEach { term ->
                    CTFilterButton(term, selectedSortTerm.value == term) { passBranches(term) }
                }
            }
            Divider()
        }
        // The rows come from the filtered and sorted list, while the chips above always come from
        // the full config.
        items(branches) { branch ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { navigateToBranchDetails(branch) }
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    CTStandardText(branch.name, color = themeColor, fontWeight = V3Theme.StandardText.boldFontWeight)
                    LibraryInformationCardBranchHoursText(branch.hours)
                }
                CTTextButton(text = stringResource(R.string.branches_calendar)) { navigateToCalendar(branch) }
            }
            Divider()
        }
    }
}
