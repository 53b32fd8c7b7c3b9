/*
 * Renders one small piece of settings or chat UI, chosen by caseIndex, from a single shared
 * MutableState. Each call takes the host composer and runs its body through composeWith, where the
 * when on caseIndex picks a label, hint text, spinner, clear button, filter row or backup section.
 * Reading state.value during composition lets Compose redraw the piece when the value changes. The
 * value's type has to suit the case: most cases cast it to Boolean or String, while cases 0, 4, 8,
 * 13 and 14 only compare it. Cases 3, 7 and 11 pass the same state to their click actions.
 */
package app.chat.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Button labels and small content blocks driven by one state value; [caseIndex] picks the block. */
class SettingsButtonContent(
    val caseIndex: Int,
    val state: MutableState<*>,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int,
    ) {
        app.compose.composeWith(composer) {
        when (caseIndex) {
            0 -> {
                // Comparing with == true means a null or non-Boolean value shows "Set support
                // code" instead of throwing, unlike the cast in cases 1 and 2.
                Text(if (state.value == true) "Change support code" else "Set support code")
            }

            1 -> {
                // The cast needs a non-null Boolean; any other value throws during composition.
                Text(if (state.value as Boolean) "Checking…" else "Continue")
            }

            2 -> {
                Text(if (state.value as Boolean) "Making link…" else "Create call link")
            }

            3 -> {
                // Only offered while there is text to clear.
                if ((state.value as String).length > 0) {
                    // The unkeyed remember builds the ClearErrorAction once for this spot in the
                    // composition and reuses it on every recomposition.
                    IconButton(
                        onClick = remember { ClearErrorAction(1, state) },
                        content = SharedLambdas.iconButtonContent,
                    )
                }
            }

            4 -> {
                // Only the exact string "top" selects the ranking text; any other value, null
                // included, shows the newest-first text.
                Text(
                    text = if (state.value == "top") {
                        "Most liked recently. Newer notes get a fair chance; the " +
                            "same for everyone, nothing tracked."
                    } else {
                        "Newest Public notes first."
                    },
                    color = AppColors.secondaryText(),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
                )
            }

            5 -> {
                // The !! throws on a null value, so this case must only be shown with an error
                // text; for example "Timed out" renders as "Timed out · Retry".
                Text(
                    text = (state.value as String?)!! + " · Retry",
                    color = ErrorColor,
                )
            }

            6 -> {
                if (state.value as Boolean) {
                    // While the value is true the label is swapped for a 22dp spinner, so the
                    // button keeps a small fixed content size.
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text("Create account", fontSize = 16.sp)
                }
            }

            7 -> {
                // The row scrolls sideways when the four chips are wider than the screen, and
                // selectableGroup groups them as one set of choices for accessibility.
                Row(
                    Modifier.horizontalScroll(rememberScrollState()).selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Filter key paired with its label.
                    listOf(
                        Pair("all", "All"),
                        Pair("major", "Major"),
                        Pair("release", "Release"),
                        Pair("patch", "Patch"),
                    ).forEach { (kind, label) ->
                        FilterOption(
                            label = label,
                            selected = state.value == kind,
                            onClick = remember(state, kind) { SelectOptionAction(kind, state, 2) },
                        )
                    }
                }
            }

            8 -> {
                // Only "major" gets the dedicated empty text; every other filter key, including
                // "all", shares the generic one.
                Text(
                    text = if (state.value == "major") {
                        "No major release yet. The next big one shows here."
                    } else {
                        "No releases of this type yet."
                    },
                    color = AppColors.secondaryText(),
                    fontSize = 13.sp,
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                )
            }

            9 -> {
                Text(
                    if (state.value as Boolean) "Changing…" else "Change",
                )
            }

            10 -> {
                if (state.value as Boolean) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text("Chat")
                }
            }

            11 -> {
                Text(
                    text = "Saves chats, photos, files and your account into one file " +
                        "locked with a password. Restore it " +
                        "on a new phone " +
                        "(first screen → Restore from backup). Without the password " +
                        "nobody can open it — and neither can we.",
                    color = AppColors.secondaryText(),
                    fontSize = 13.sp,
                )

                // The onClick is a StateAction remembered once and given the same state, and the
                // button label comes from a shared content lambda.
                androidx.compose.material3.OutlinedButton(
                    remember { StateAction(16, state) },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    content = SharedLambdas.sectionButtonContent,
                )
            }

            12 -> {
                Text(
                    if (state.value as Boolean) "Change PIN" else "Set PIN",
                )
            }

            13 -> {
                // Cases 13 and 14 test only for null, so a non-null value of any type picks "Done"
                // or "Back".
                Text(
                    if (state.value != null) "Done" else "Cancel",
                )
            }

            14 -> {
                Text(
                    if (state.value != null) "Back" else "Cancel",
                )
            }

            15 -> {
                Text(
                    if (state.value as Boolean) "Change panic PIN" else "Set panic PIN",
                )
            }

            else -> {
                // The else branch covers every caseIndex outside 0 to 15, negative values
                // included, and still casts the value to Boolean.
                Text(
                    if (state.value as Boolean) "Set up again" else "Set up server",
                )
            }
        }
        }
    }
}
