package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.ui.ChatThemes

/** The fill of a boxed block of text (ChatDialogContent's index 3): the theme's muted card colour. */
@Composable
fun backgroundStyle(): Color = ChatThemes.getMutedColor()

/** A rounded box of [style] behind the content. */
fun Modifier.themedBackground(style: Color): Modifier = background(style, RoundedCornerShape(8.dp))
