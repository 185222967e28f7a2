/*
 * Holds the shared building blocks of the screens: themed text, buttons, a drawn arrow, a
 * navigation button for custom screens and a selectable list card. Colours and sizes come from
 * V3Theme, and the larger pieces compose the smaller ones: CTContainerButton draws its label with
 * CTStandardText and its arrow with CTArrowIcon. CTItemCard keeps its own selection state and
 * leaves its title and footer to the caller's composables.
 */
package com.pritetor.capiramobilev3.ui.standards

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.*
import coil.compose.AsyncImage
import com.pritetor.capiramobilev3.base.data.Container
import com.pritetor.capiramobilev3.base.data.SelectorArguments
import com.pritetor.capiramobilev3.ui.theme.V3LightGray
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun CTStandardText(
    text: String?,
    modifier: Modifier = Modifier,
    fontSize: Int = V3Theme.StandardText.regularFontSize,
    color: Color = V3Theme.StandardText.regularTextColor,
    fontWeight: FontWeight? = null,
    align: TextAlign? = null
) {
    // A null text renders as empty. Color.Unspecified falls back to the regular text colour, so a
    // caller passing an unspecified colour still gets the theme's text colour.
    Text(
        text = text ?: "",
        modifier = modifier,
        fontSize = fontSize.sp,
        color = if (color == Color.Unspecified) V3Theme.StandardText.regularTextColor else color,
        fontWeight = fontWeight,
        textAlign = align
    )
}

@Composable
fun CTTextButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // The theme's primary colour, with white text
    Button(onClick = onClick, modifier = modifier.padding(8.dp)) {
        Text(text)
    }
}

@Composable
fun CTFilterButton(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // Selected buttons are filled with the navigation-bar colour and white text; unselected ones
    // are white with regular text.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(4.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isSelected) V3Theme.TopNavBar.backgroundColor else Color.White,
            contentColor = if (isSelected) Color.White else V3Theme.StandardText.regularTextColor
        )
    ) {
        Text(text)
    }
}

@Composable
fun CTArrowIcon(modifier: Modifier = Modifier, color: Color = Color.Black) {
    // A solid right-pointing triangle
    Canvas(modifier = modifier.size(24.dp)) {
        // Three points scaled to the canvas size: on the 24dp box they are (8.4, 6), (16.8, 12)
        // and (8.4, 18) in dp, forming a right-pointing triangle.
        drawPath(Path().apply {
            moveTo(size.width * 0.35f, size.height * 0.25f)
            lineTo(size.width * 0.7f, size.height * 0.5f)
            lineTo(size.width * 0.35f, size.height * 0.75f)
            close()
        }, color)
    }
}

/**
 * A custom screen's button: its label, drawn as a grid cell or a list row, handing its location
 * and arguments to onClick.
 */
@Composable
fun CTContainerButton(
    container: Container,
    fontColor: Color?,
    backgroundColor: Color?,
    isGrid: Boolean,
    onClick: (location: String, arguments: SelectorArguments?) -> Unit
) {
    // Modifier order sets the layout. The grid's 4dp outer padding sits outside the background and
    // border, leaving a gap between cells, and the 16dp padding comes after clickable, so the
    // whole padded area takes the tap. A null location is passed on as an empty string.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(if (isGrid) 4.dp else 0.dp)
            .background(backgroundColor ?: Color.White)
            .then(if (isGrid) Modifier.border(1.dp, V3LightGray, RoundedCornerShape(4.dp)) else Modifier)
            .clickable { onClick(container.location ?: "", container.arguments) }
            .padding(16.dp),
        horizontalArrangement = if (isGrid) Arrangement.Center else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CTStandardText(
            text = container.labels?.default,
            color = fontColor ?: V3Theme.StandardText.regularTextColor,
            align = if (isGrid) TextAlign.Center else null
        )
        // List rows end with an arrow pushed right by SpaceBetween; grid cells have no arrow and
        // centre the label.
        if (!isGrid) CTArrowIcon(color = fontColor ?: Color.Black)
    }
}

/**
 * A card of a list item with an optional cover, a selection circle that the card's click toggles,
 * and an edit action.
 */
@Composable
fun CTItemCard(
    isTablet: Boolean = false,
    isDisabled: Boolean = false,
    canSelect: Boolean = true,
    showCircle: Boolean = false,
    cardElevation: Dp = 2.dp,
    imageUri: String? = null,
    showThumbnail: Boolean = false,
    showEdit: Boolean = false,
    editCardItemTitle: String = "",
    onCardClicked: () -> Unit = {},
    onEditItemClicked: () -> Unit = {},
    itemImageBorderColor: Color = V3Theme.TextButton.strokeColor,
    itemImageBorderSize: Dp = V3Theme.TextButton.strokeSize,
    titleSection: @Composable () -> Unit,
    footerSection: @Composable () -> Unit = {}
) {
    // Selection lives only in this card, not in the caller. It starts false each time the card
    // enters composition, and the caller learns of clicks only through onCardClicked.
    var selected by remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(if (isTablet) 5.dp else 8.dp)
            .clickable(enabled = canSelect) {
                // Toggles even when showCircle is false. With canSelect false the click is
                // disabled, so neither the toggle nor onCardClicked happens.
                selected = !selected
                onCardClicked()
            },
        elevation = cardElevation,
        backgroundColor = if (isDisabled) V3LightGray else Color.White
    ) {
        Row(modifier = Modifier.padding(8.dp)) {
            if (showCircle) {
                val circle = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .border(BorderStroke(2.dp, V3Theme.TopNavBar.backgroundColor), CircleShape)
                // An empty column drawn as a ringed 20dp circle, filled with the same colour when
                // selected.
                Column(
                    modifier = if (selected) circle.background(V3Theme.TopNavBar.backgroundColor, CircleShape) else circle
                ) {}
            }
            // The cover shows only when asked for and given a non-blank URI; a null or blank one
            // leaves no space for it.
            if (showThumbnail && !imageUri.isNullOrBlank()) {
                AsyncImage(
                    model = imageUri,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(60.dp, 90.dp)
                        .border(itemImageBorderSize, itemImageBorderColor)
                )
            }
            // Takes the width left over after the circle and the cover.
            Column(modifier = Modifier.weight(1f)) {
                titleSection()
                footerSection()
                if (showEdit) {
                    Text(
                        text = editCardItemTitle,
                        color = V3Theme.TopNavBar.backgroundColor,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable { onEditItemClicked() }
                    )
                }
            }
        }
    }
}
