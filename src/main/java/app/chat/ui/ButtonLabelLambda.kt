/*
 * Draws the content of a composable slot, chosen by a fixed index. Most indices show a single text
 * line. Index 22 draws a link icon followed by text, and 27 draws a message-status icon chosen
 * from the first argument. invoke takes the Composer from its second argument and never reads the
 * third. The first argument is read only by index 27. Any index not listed, such as 21, falls to
 * the else branch and shows "Cancel".
 */
package app.chat.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Error
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ChatButton
import app.compose.ShowTextLine

/**
 * index is set once at construction, so an instance renders the same branch every time it is
 * invoked; one class serves many labels.
 */
class ButtonLabelLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The second argument must be the Composer, or the cast throws ClassCastException before
        // anything is drawn.
        val composer = p2 as Composer
        when (index) {
            // Destructive actions (indices 0, 1 and 25) take the error text colour, while the
            // other labels keep the default.
            0 -> ShowTextLine("Block", color = Clock.errorText, composer = composer)
            1 -> ShowTextLine("Stop it", color = Clock.errorText, composer = composer)
            2 -> ShowTextLine("It's me", composer = composer)
            // This is the only label drawn semibold.
            3 -> ShowTextLine("Use", fontWeight = FontWeight.SemiBold, composer = composer)
            4 -> ShowTextLine("Later", composer = composer)
            5 -> ShowTextLine("Done", composer = composer)
            6 -> ShowTextLine("Log in", composer = composer)
            7 -> ShowTextLine("Copy", composer = composer)
            22 -> {
                ChatButton.drawButtonIcon(
                    vector = Icons.Rounded.Link,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    composer = composer,
                )
                // The two leading spaces make the gap after the 18 dp icon, since nothing else is
                // placed between them.
                ShowTextLine(
                    "  Call link",
                    fontSize = 14.sp,
                    composer = composer,
                )
            }

            23 -> ShowTextLine(
                "Join with a link", fontSize = 14.sp, composer = composer,
            )

            25 -> ShowTextLine("Remove", color = Clock.errorText, composer = composer)
            26 -> ShowTextLine("Cancel", composer = composer)
            27 -> {
                // Message status: -1 failed, 0 sending, 1 sent, 2 delivered, anything else read
                val status = p1 as Int
                // A shared 70% white tint for the sending, sent and delivered icons. The failed
                // and read states use their own colours.
                val tint = Color.White.copy(alpha = 0.70f)
                // Any status above 2 or below -1 falls to the read branch, so both 3 and -2 show
                // the accent double tick.
                when (status) {
                    // The clock icon is 14 dp, the tick icons 16 dp and the error icon 15 dp.
                    0 -> ChatButton.drawButtonIcon(
                        vector = Icons.Rounded.Schedule,
                        contentDescription = "Sending",
                        modifier = Modifier.size(14.dp),
                        tint = tint,
                        composer = composer,
                    )

                    1 -> ChatButton.drawButtonIcon(
                        vector = Icons.Rounded.Done,
                        contentDescription = "Sent",
                        modifier = Modifier.size(16.dp),
                        tint = tint,
                        composer = composer,
                    )

                    2 -> ChatButton.drawButtonIcon(
                        vector = Icons.Rounded.DoneAll,
                        contentDescription = "Delivered",
                        modifier = Modifier.size(16.dp),
                        tint = tint,
                        composer = composer,
                    )

                    -1 -> ChatButton.drawButtonIcon(
                        vector = Icons.Rounded.Error,
                        contentDescription = "Failed",
                        modifier = Modifier.size(15.dp),
                        tint = Color.Red,
                        composer = composer,
                    )

                    else -> ChatButton.drawButtonIcon(
                        vector = Icons.Rounded.DoneAll,
                        contentDescription = "Read",
                        modifier = Modifier.size(16.dp),
                        tint = Clock.accent,
                        composer = composer,
                    )
                }
            }

            28 -> ShowTextLine("Send", composer = composer)
            // when matches by value, so the out-of-order branches behave the same as sorted ones.
            // Indices 10, 11 and 26 all repeat the "Cancel" label.
            17 -> ShowTextLine("Revoke", composer = composer)
            18 -> ShowTextLine("Share link", composer = composer)
            19 -> ShowTextLine("Voice", composer = composer)
            20 -> ShowTextLine("Video", composer = composer)
            8 -> ShowTextLine("Share", composer = composer)
            16 -> ShowTextLine("It's me — allow", composer = composer)
            9 -> ShowTextLine("OK", composer = composer)
            10 -> ShowTextLine("Cancel", composer = composer)
            // Unlike the button labels, this one fills the full width with 32 dp padding on every
            // side and centres its text in the secondary colour.
            24 -> ShowTextLine(
                text = "No missed calls",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                color = Clock.secondaryText,
                textAlign = TextAlign.Center,
                composer = composer,
            )

            11 -> ShowTextLine("Cancel", composer = composer)
            12 -> ShowTextLine("Set login password", composer = composer)
            13 -> ShowTextLine("Change password", composer = composer)
            14 -> ShowTextLine("New recovery key", composer = composer)
            15 -> ShowTextLine("Back up now", composer = composer)
            else -> ShowTextLine("Cancel", composer = composer)
        }
    }
}
