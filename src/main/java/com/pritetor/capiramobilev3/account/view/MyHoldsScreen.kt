/*
 * Shows a patron's holds as a scrolling list of cards and offers panels to cancel, suspend,
 * unsuspend or change the pickup location of holds. The public MyHoldsScreen taking the holds JSON
 * keeps the panel state and the suspend dates, maps the JSON to a list of holds and passes
 * callbacks to the list-drawing MyHoldsScreen. The list-drawing MyHoldsScreen lays the cards out
 * one per row, or two per row on tablets. Selection is stored by toggling isSelected on the hold
 * objects themselves. Every action goes through the local change function, which reads those
 * flags, closes the panels and sends the request to MainViewModel.changeAccountItems with a lambda
 * that calls getV3MyHolds.
 */
package com.pritetor.capiramobilev3.account.view

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.pritetor.capiramobilev3.account.data.*
import com.pritetor.capiramobilev3.account.data.V3MyHoldsResult
import com.pritetor.capiramobilev3.base.data.OnBottomReached
import com.pritetor.capiramobilev3.base.data.getBoolean
import com.pritetor.capiramobilev3.base.network.V3NetworkInterface
import com.pritetor.capiramobilev3.ui.standards.CTItemCard
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme
import com.pritetor.capiramobilev3.ui.theme.V3HoldReady
import com.pritetor.capiramobilev3.ui.theme.V3HoldSuspended
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * Draws the list, the manage button under it and the bottom-of-list hook. It draws nothing at all
 * while the list is null or empty.
 */
@ExperimentalMaterialApi
@Composable
fun MyHoldsScreen(
    myHoldsResultsState: LiveData<List<V3MyHoldsResult>>,
    patronName: String,
    myHoldsEditEnabled: Boolean,
    myHoldsManageSelected: () -> Unit,
    myHoldsItemSelected: (V3MyHoldsResult) -> Unit,
    myHoldsItemEditItem: (V3MyHoldsResult) -> Unit,
    shouldReload: Boolean,
    getAdditionalHolds: () -> Unit,
) {
    // With no initial value given, this is null until the LiveData first emits, so the first frame
    // usually falls into the empty branch.
    val myHoldsState = myHoldsResultsState.observeAsState().value

    if(!myHoldsState.isNullOrEmpty()) {
        // The same state drives the scroll reset, the LazyColumn and OnBottomReached, so all three
        // see one scroll position.
        val state = rememberLazyListState()

        // The constant key means the effect runs once each time this branch enters composition.
        // The caller clears shouldReload after it is seen, so the next reload request re-enters
        // the branch and scrolls to the top again.
        if(shouldReload) {
            LaunchedEffect(key1 = true) {
                state.scrollToItem(0)
            }
        }

        Column(Modifier.fillMaxSize()) {
            PatronNameBar(patronName)

            // weight(1f) lets the list take the space left over, which keeps the manage button
            // pinned below it.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = state,
            ) {
                // Tablets pair the holds into rows. For five holds the rows are [0,1], [2,3] and
                // [4].
                if(V3Theme.isTablet) {
                    //group items for tablet view
                    val holdsList = mutableListOf<List<V3MyHoldsResult>>()
                    val tempItems = mutableListOf<V3MyHoldsResult>()

                    myHoldsState.forEachIndexed { index, v3MyHoldsResult ->
                        tempItems.add(v3MyHoldsResult)

                        // The lastIndex check flushes the final odd item as a row of one. Without
                        // it a fifth hold would never be shown.
                        if(tempItems.size == 2 || index == myHoldsState.lastIndex) {
                            // A copy is stored because tempItems is cleared and reused on the next
                            // line.
                            holdsList.add(tempItems.toList())
                            tempItems.clear()
                        }
                    }

                    items(holdsList.size) { index ->
                        val items = holdsList[index]

                        Row(Modifier.fillMaxWidth().padding(horizontal = 5.dp).height(IntrinsicSize.Min)) {

                            // Each card gets half the row width. IntrinsicSize.Min on the row lets
                            // both cards in a pair share the taller card's height.
                            items.forEach {
                                Box(
                                    modifier = Modifier
                                        .weight(.5f)
                                ) {
                                    HoldsListCard(
                                        result = it,
                                        isTablet = true,
                                        myHoldsEditEnabled = myHoldsEditEnabled,
                                        myHoldsItemSelected = myHoldsItemSelected,
                                        myHoldsItemEditItem = myHoldsItemEditItem,
                                    )
                                }

                                // A row of one runs this loop once, so exactly one half-width
                                // spacer is added and the lone card keeps the same width as paired
                                // cards.
                                if(items.size == 1) {
                                    Spacer(Modifier.weight(.5f))
                                }
                            }
                        }
                    }
                } else {
                    // Phones show one card per list item, indexed directly into the observed list.
                    items(myHoldsState.size) { index ->
                        HoldsListCard(
                            result = myHoldsState[index],
                            myHoldsEditEnabled = myHoldsEditEnabled,
                            myHoldsItemSelected = myHoldsItemSelected,
                            myHoldsItemEditItem = myHoldsItemEditItem,
                        )
                    }
                }
            }

            CTTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.manage_selected),
                onClick = myHoldsManageSelected,
            )
        }

        // Passes getAdditionalHolds along with the list state shared by the LazyColumn, wrapped in
        // a fresh lambda.
        OnBottomReached(
            state = state,
            getAdditionalHolds = { getAdditionalHolds() },
        )
    }
}

/** The holds screen as MyHoldsDestination calls it, with panels to manage the selected holds. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyHoldsScreen(
    liveData: LiveData<V3MyHoldsJSON?>,
    defaultName: String?,
    canAllowModifyHolds: Boolean,
    loginSucceeded: (String) -> Unit,
    loginCancelled: () -> Unit,
    dismissModal: () -> Unit,
    shouldReloadMyHolds: Boolean,
    setShouldReloadMyHolds: (Boolean) -> Unit,
    viewModel: MainViewModel = viewModel(LocalContext.current as ComponentActivity),
) {
    // The raw JSON is observed as well, for its message, its session-expired flag and the
    // selection flags that change reads.
    val result = liveData.observeAsState().value
    // Keyed on liveData, so the mapped LiveData is built once per source rather than on every
    // recomposition. A null JSON maps to an empty list, which the list screen draws as nothing.
    val holds = remember(liveData) { liveData.map { it?.holds.orEmpty() } }
    var managing by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    var editedHold by remember { mutableStateOf<V3MyHoldsResult?>(null) }
    var start by remember { mutableStateOf("") }
    var end by remember { mutableStateOf("") }

    // The default request is evaluated on each call. It copies the account request and puts in the
    // circulation ids of the selected holds as strings. For example, selected holds 12 and 40 give
    // items ["12","40"]. Both panels are closed before the request is sent.
    fun change(
        request: V3AccountPOSTRequest = viewModel.accountRequest().copy(
            items = result?.holds.orEmpty().filter { it.isSelected }.map { it.circulationId.toString() }
        ),
        call: suspend V3NetworkInterface.(V3AccountPOSTRequest) -> V3MyHoldsRequestResponse
    ) {
        managing = false
        editedHold = null
        viewModel.changeAccountItems(request, { viewModel.getV3MyHolds(it) }, call)
    }

    MyHoldsScreen(
        myHoldsResultsState = holds,
        patronName = defaultName ?: "",
        myHoldsEditEnabled = editing,
        myHoldsManageSelected = { managing = true },
        myHoldsItemSelected = { it.isSelected = !it.isSelected },
        myHoldsItemEditItem = { editedHold = it },
        shouldReload = shouldReloadMyHolds,
        getAdditionalHolds = viewModel::getAdditionalMyHolds,
    )
    // Clears the reload flag after it is seen, so the list screen scrolls to the top once per
    // reload request.
    LaunchedEffect(shouldReloadMyHolds) {
        if (shouldReloadMyHolds) setShouldReloadMyHolds(false)
    }

    if (managing) {
        AccountListPanel {
            CTTextButton(text = stringResource(R.string.lists_cancel_holds)) {
                change { requestV3MyHoldsCancelItems(it) }
            }
            // The dates are kept as the raw text typed, with no parsing or checks before they are
            // sent.
            OutlinedTextField(start, { start = it }, label = { Text(stringResource(R.string.lists_start_date)) })
            OutlinedTextField(end, { end = it }, label = { Text(stringResource(R.string.lists_end_date)) })
            CTTextButton(text = stringResource(R.string.lists_suspend)) {
                change {
                    // A blank end date sends the undated suspend. Otherwise both fields are sent,
                    // even if the start field is blank.
                    if (end.isBlank()) requestV3MyHoldsSuspendItem(it) else requestV3MyHoldsSuspendItemWithDate(it, start, end)
                }
            }
            CTTextButton(text = stringResource(R.string.lists_unsuspend)) {
                change { requestV3MyHoldsUnSuspendItems(it) }
            }
            // Toggling editing switches HoldsListCard into edit mode, where holds that are not
            // ready become unselectable and show the edit action.
            if (canAllowModifyHolds) {
                CTTextButton(text = stringResource(R.string.lists_edit_pickup)) {
                    editing = !editing
                    managing = false
                }
            }
            CTTextButton(text = stringResource(R.string.lists_close)) { managing = false }
        }
    }

    // Opens while a hold is being edited. Closing it, or sending any change, sets editedHold back
    // to null and removes the panel.
    editedHold?.let { hold ->
        AccountListPanel {
            // One button is shown per configured pickup location. With no locations configured,
            // only the close button remains.
            viewModel.getConfig().pickupLocations.orEmpty().forEach { location ->
                CTTextButton(text = location.displayName ?: "") {
                    // An explicit request replaces change's default. It targets only this hold,
                    // adding its recordId and the chosen location code, whatever else is selected.
                    val request = viewModel.accountRequest().copy(
                        items = listOf(hold.circulationId.toString()),
                        recordId = hold.recordId,
                        pickupLocation = location.code
                    )
                    change(request) { requestV3MyHoldsModifyPickupLocation(it) }
                }
            }
            CTTextButton(text = stringResource(R.string.lists_close)) { editedHold = null }
        }
    }
    // Message and session-expiry dialogs are driven by the latest JSON, and the login and dismiss
    // callbacks are passed through unchanged.
    AccountListModals(result?.message, result?.sessionExpired, loginSucceeded, loginCancelled, dismissModal)
}

/**
 * Builds one hold card. Its selectable and editable states depend on edit mode and on whether the
 * hold is ready.
 */
@ExperimentalMaterialApi
@Composable
private fun HoldsListCard(
    result: V3MyHoldsResult,
    isTablet: Boolean = false,
    myHoldsEditEnabled: Boolean,
    myHoldsItemSelected: (V3MyHoldsResult) -> Unit,
    myHoldsItemEditItem: (V3MyHoldsResult) -> Unit,
) {
    // A card is disabled only in edit mode for holds whose isReady reads false. For example, with
    // editing on, isReady 0 disables the card and isReady 1 leaves it selectable.
    val isDisabled = myHoldsEditEnabled && !result.isReady.getBoolean()

    // Disabled cards cannot be selected. They show the edit action only when they have a non-blank
    // recordId, which the pickup change request needs.
    CTItemCard(
        isTablet = isTablet,
        isDisabled = isDisabled,
        canSelect = !isDisabled,
        showCircle = true,
        cardElevation = 2.dp,
        imageUri = result.coverImage,
        showThumbnail = true,
        showEdit = isDisabled && !result.recordId.isNullOrBlank(),
        editCardItemTitle = stringResource(id = R.string.edit),
        onCardClicked = {
            myHoldsItemSelected(result)
        },
        onEditItemClicked = {
            myHoldsItemEditItem(result)
        },
        itemImageBorderColor = V3Theme.TextButton.strokeColor,
        itemImageBorderSize = V3Theme.TextButton.strokeSize,
        titleSection = {
            CTStandardText(text = result.title, fontWeight = V3Theme.StandardText.boldFontWeight)

            Spacer(modifier = Modifier.height(8.dp))
        },
        footerSection = {
            result.author?.let {
                if(it.isNotBlank()) {
                    CTStandardText(text = it)
                }
            }

            result.material?.let {
                if(it.isNotBlank()) {
                    CTStandardText(text = it)
                }
            }

            result.status?.let {
                // Ready takes precedence over suspended when choosing the status colour. A hold
                // that is neither keeps the default text colour.
                CTStandardText(
                    text = it,
                    color = if (result.isReady.getBoolean()) {
                        V3HoldReady
                    } else if (result.isSuspended.getBoolean()) {
                        V3HoldSuspended
                    } else {
                        Color.Unspecified
                    }
                )
            }

            result.queuePosition?.let {
                if(it.isNotBlank()) {
                    CTStandardText(text = it)
                }
            }

            result.dateExpires?.let {
                if(it.isNotBlank()) {
                    CTStandardText(text = it)
                }
            }

            result.pickupLocation?.let {
                // Unlike the other fields, the pickup line is shown even if it is blank, because
                // only null is skipped.
                CTStandardText(text = "${stringResource(id = R.string.pickup_at)}: $it")
            }
        }
    )
}

/**
 * The two sample cards differ only in isReady, 1 and 0, so the preview shows the ready and
 * non-ready status styling side by side.
 */
@ExperimentalMaterialApi
@com.pritetor.capiramobilev3.compose.util.PreviewLightNDark()
@Composable
private fun MyHoldsScreenPreview() {
    V3BaseTheme {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            item {
                HoldsListCard(
                    result = V3MyHoldsResult(
                        circulationId = 0,
                        isSelected = false,
                        isReady = 1,
                        dateExpires = "Expires",
                        status = "Status: ",
                        processStatus = "Process Status",
                        isFrozen = "0",
                        queuePosition = "Queue Position",
                        pickupLocation = "Pickup location",
                        material = "Material",
                        status2 = "Status",
                        author = "Author",
                        title = "Title Of Item",
                        coverImage = "",
                    ),
                    myHoldsEditEnabled = false,
                    myHoldsItemSelected = {},
                    myHoldsItemEditItem = {},
                )
            }
            item {
                HoldsListCard(
                    result = V3MyHoldsResult(
                        circulationId = 0,
                        isSelected = false,
                        isReady = 0,
                        dateExpires = "Expires",
                        status = "Status: ",
                        processStatus = "Process Status",
                        isFrozen = "0",
                        queuePosition = "Queue Position",
                        pickupLocation = "Pickup location",
                        material = "Material",
                        status2 = "Status",
                        author = "Author",
                        title = "Title Of Item",
                        coverImage = "",
                    ),
                    myHoldsEditEnabled = false,
                    myHoldsItemSelected = {},
                    myHoldsItemEditItem = {},
                )
            }
        }
    }
}
