/*
 * Lays out a branch's detail page as one scrolling column: the name, then the summary, opening
 * hours, holiday closings and information links, in that order.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.base.data.Branch
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun BranchDetailsScreenHolder(branch: Branch?) {
    // Nothing is drawn until a branch is given.
    if (branch == null) return
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = V3Theme.CustomScreen.horizontalPadding)
    ) {
        CTStandardText(branch.name, Modifier.padding(10.dp), fontSize = 22, fontWeight = V3Theme.StandardText.boldFontWeight)
        BranchSummaryBlock(branch)
        BranchHoursBlock(branch.hours)
        // The holidays are read from the hours object, so a branch without hours passes null here.
        BranchHolidayClosingsBlock(branch.hours?.holidays)
        BranchInformationBlock(branch.links)
    }
}
