/*
 * Body of a report dialog: a heading and six tappable reason rows. Tapping a row sends its reason
 * code to primary, then sets the secondary flag to false. Both fields are untyped and only cast at
 * tap time, so a wrong type fails only when a row is tapped.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ReportReasonContent(
    private val primary: Any?,
    private val kind: Int,
    private val secondary: Any?,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        Text(
            "Why are you reporting this?",
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Each pair holds the reason code sent to the callback, then the label shown on the row.
        listOf(
            "spam" to "Spam or ads",
            "abuse" to "Abuse or hate", "sexual" to "Sexual content", "violence" to "Violence or threats", "illegal" to "Illegal", "other" to "Something else"
        ).forEach { (r, label) ->
            Text(
                label,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        (primary as (String) -> Unit)(r)
                        (secondary as MutableState<Boolean>).value = false
                    }
                    .padding(14.dp), fontSize = 15.sp
            )
        }
    }
}
