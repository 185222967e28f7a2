/*
 * Log-in screen for linking a card: barcode and PIN fields, the message of the last failure, and a
 * button that becomes a spinner while loading. The phase is held outside in loadingState. The
 * screen reports only errors and Idle through logInPhaseChangedCallback and hands a new Account to
 * logInCallback. The spinner appears only when loadingState says Loading. AccountField and
 * BannerImage are shared with the account listing screen.
 */
package com.pritetor.capiramobilev3.account.view

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.data.ScreenOptions
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton

/** The log-in phases that AddAccountScreen shows. */
sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    data class Error(val message: String) : LoadingState()
}

@Composable
fun AddAccountScreen(
    accountLoginInformation: ScreenOptions?,
    bannerImageBase64: String?,
    loadingState: LiveData<LoadingState>,
    canLinkPatronsCallback: (barcode: String) -> Boolean,
    logInCallback: (Account) -> Unit,
    logInPhaseChangedCallback: (LoadingState) -> Unit
) {
    val state = loadingState.observeAsState(LoadingState.Idle).value
    var barcode by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    // The messages are read here because stringResource is composable and can't be called inside
    // the button's click lambda.
    val emptyField = stringResource(R.string.account_enter_barcode_and_pin)
    val alreadyLinked = stringResource(R.string.account_already_linked)

    // A message of an earlier visit is not shown again.
    LaunchedEffect(Unit) { logInPhaseChangedCallback(LoadingState.Idle) }

    Column(Modifier.padding(16.dp)) {
        BannerImage(bannerImageBase64)
        AccountField(R.string.account_barcode, barcode) { barcode = it }
        AccountField(R.string.account_pin, pin) { pin = it }
        if (state is LoadingState.Error) {
            CTStandardText(text = state.message, color = Color.Red)
        }
        if (state == LoadingState.Loading) {
            CircularProgressIndicator()
        } else {
            CTTextButton(text = stringResource(R.string.account_log_in)) {
                // The checks run in order. Empty fields come first, so canLinkPatronsCallback
                // never sees a blank barcode. A false from it shows the already-linked message
                // instead of logging in.
                when {
                    barcode.isBlank() || pin.isBlank() -> logInPhaseChangedCallback(LoadingState.Error(emptyField))
                    !canLinkPatronsCallback(barcode) -> logInPhaseChangedCallback(LoadingState.Error(alreadyLinked))
                    else -> logInCallback(Account(barcode = barcode, pin = pin))
                }
            }
        }
    }
}

@Composable
internal fun AccountField(label: Int, value: String, onValueChange: (String) -> Unit) {
    // Masking is chosen by comparing the label's resource id, so only the PIN field hides its
    // text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        visualTransformation = if (label == R.string.account_pin) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
internal fun BannerImage(bannerImageBase64: String?) {
    // Decoding is remembered for each string, so it runs again only when the banner data changes.
    // A null string, or bytes that BitmapFactory can't decode, give null, and the function returns
    // without drawing anything.
    val bitmap = remember(bannerImageBase64) {
        bannerImageBase64?.let { Base64.decode(it, Base64.DEFAULT) }
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    } ?: return
    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().height(80.dp))
}
