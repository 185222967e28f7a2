/*
 * Shared pieces of the account list screens, plus the fines and reading history screens built from
 * them. AccountList draws the patron name bar, the call's message, a retry button when asked, a
 * lazy list of cards and an optional bottom row. Each screen supplies only its entries and how one
 * entry becomes card lines. AccountListModals draws the message or the PIN prompt as a full-screen
 * panel.
 */
package com.pritetor.capiramobilev3.account.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.*
import com.pritetor.capiramobilev3.base.data.OnBottomReached
import com.pritetor.capiramobilev3.base.data.getBoolean
import com.pritetor.capiramobilev3.ui.standards.*
import com.pritetor.capiramobilev3.ui.theme.V3LightGray
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * The account's name on a full-width light grey strip above each account list.
 */
@Composable
fun PatronNameBar(patronName: String) {
    CTStandardText(
        text = patronName,
        modifier = Modifier
            .fillMaxWidth()
            .background(V3LightGray)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontWeight = V3Theme.StandardText.boldFontWeight
    )
}

/**
 * An account list under the account's name, with the call's message and a retry when it failed.
 * lines gives an entry's card: its title, then the lines under it.
 */
@Composable
internal fun <T> AccountList(
    accountName: String?,
    message: String?,
    shouldReload: Boolean,
    onReloadData: () -> Unit,
    entries: List<T>?,
    state: LazyListState = rememberLazyListState(),
    onEntryClicked: ((T) -> Unit)? = null,
    bottom: @Composable () -> Unit = {},
    lines: @Composable (T) -> List<String?>
) {
    Column(Modifier.fillMaxSize()) {
        PatronNameBar(accountName ?: "")
        message?.let { CTStandardText(text = it, modifier = Modifier.padding(16.dp)) }
        if (shouldReload) {
            CTTextButton(text = stringResource(R.string.retry), onClick = onReloadData)
        }
        // The list takes the height left over by the header and message, so the bottom buttons
        // stay on screen however long the list is. A null entries list shows no cards.
        LazyColumn(Modifier.fillMaxWidth().weight(1f), state = state) {
            items(entries.orEmpty()) { entry ->
                val card = lines(entry)
                // Cards are selectable and show a circle only when onEntryClicked is given. The
                // first line is the bold title and the rest go in the footer.
                CTItemCard(
                    canSelect = onEntryClicked != null,
                    showCircle = onEntryClicked != null,
                    onCardClicked = { onEntryClicked?.invoke(entry) },
                    titleSection = { CTStandardText(text = card.first(), fontWeight = V3Theme.StandardText.boldFontWeight) },
                    footerSection = { card.drop(1).forEach { CTStandardText(text = it) } }
                )
            }
        }
        bottom()
    }
}

/**
 * A panel over the whole screen in place of a dialog (a text field in a dialog never lets Compose
 * idle under Robolectric with a set screen size: robolectric#8460).
 */
@Composable
internal fun AccountListPanel(content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp), content = content)
    }
}

/**
 * The message over the checkouts or holds, and after an expired session the PIN to log in again.
 */
@Composable
internal fun AccountListModals(
    message: String?,
    sessionExpired: Int?,
    loginSucceeded: (String) -> Unit,
    loginCancelled: () -> Unit,
    dismissModal: () -> Unit
) {
    // Nothing is drawn when there is no message and the session hasn't expired, that is, when
    // sessionExpired is anything but 1.
    if (message.isNullOrBlank() && !sessionExpired.getBoolean()) return
    var pin by remember { mutableStateOf("") }
    AccountListPanel {
        CTStandardText(text = message)
        if (sessionExpired.getBoolean()) {
            OutlinedTextField(
                value = pin,
                onValueChange = { pin = it },
                label = { Text(stringResource(R.string.account_pin)) },
                visualTransformation = PasswordVisualTransformation()
            )
            CTTextButton(text = stringResource(R.string.account_log_in)) { loginSucceeded(pin) }
        }
        // Close means different things. After an expired session it cancels the new log-in;
        // otherwise it only dismisses the message. For example, a message with sessionExpired 0
        // shows the message, and Close calls dismissModal. With sessionExpired 1 the PIN field is
        // added, and Log In calls loginSucceeded with the typed PIN.
        val close = if (sessionExpired.getBoolean()) loginCancelled else dismissModal
        CTTextButton(text = stringResource(R.string.lists_close), onClick = close)
    }
}

/** What the selected account owes. */
@Composable
fun FinesFeesScreen(
    finesFeesResults: LiveData<V3FinesFeesJSON?>,
    accountName: String?,
    shouldReload: Boolean,
    onReloadData: () -> Unit,
) {
    val result = finesFeesResults.observeAsState().value
    // No onEntryClicked is given, so fines are plain cards that can't be chosen.
    AccountList(accountName, result?.message, shouldReload, onReloadData, result?.fines) { fine ->
        listOf(fine.title, fine.reason, fine.date, fine.amount)
    }
}

/**
 * The selected account's past checkouts; reaching the bottom calls onLoadMore for the next page.
 */
@Composable
fun ReadingHistoryScreen(
    readingHistoryResults: LiveData<V3ReadingHistoryJSON?>,
    accountName: String?,
    shouldReload: Boolean,
    onReloadData: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val result = readingHistoryResults.observeAsState().value
    val state = rememberLazyListState()
    AccountList(accountName, result?.message, shouldReload, onReloadData, result?.history, state) { entry ->
        listOf(entry.title, entry.author, stringResource(R.string.lists_checked_out, entry.checkoutDate ?: ""))
    }
    // Shares the list state with AccountList, so paging watches the same list the user scrolls.
    OnBottomReached(state = state, getAdditionalHolds = onLoadMore)
}
