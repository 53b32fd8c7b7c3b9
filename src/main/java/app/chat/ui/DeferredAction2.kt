package app.chat.ui

import com.evdezo.chat.call.CallActivity
import app.backup.AppAccessor
import kotlin.Pair
import app.chat.model.Message
import model.PickedItem

/**
 * Deferred action; [kind] selects what runs:
 *
 *  - 0: [owner] when [flag] is set, else [extra] for a failed message (status -1), else the message text is shown.
 *  - 1: [owner] when [flag] is set, else [extra] with the picked value.
 *  - 2: [owner] when [flag] is set, else [extra] with a message whose payload mentions "pack".
 *  - other: starts a call, through the [CallActivity] in [owner] when [flag] is set.
 */
class DeferredAction2 : () -> Unit {
    val kind: Int
    val flag: Boolean
    val owner: Any?
    val extra: Any?
    val data: Any?

    constructor(flag: Boolean, owner: () -> Any?, data: Message, extra: Function<*>, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.owner = owner
        this.data = data
        this.extra = extra
    }

    constructor(kind: Int, owner: Any?, extra: Any?, data: Any?, flag: Boolean) {
        this.kind = kind
        this.flag = flag
        this.owner = owner
        this.extra = extra
        this.data = data
    }

    override fun invoke() {
        // The casts below must match kind: a wrong type in owner, extra or data throws
        // ClassCastException.
        val positive = when (kind) {
            0, 1 -> {
                if (flag) {
                    (owner as () -> Any?)()
                } else if (kind == 0) {
                    val result = data as Message
                    // A failed message (status -1) goes to extra instead of showing the text.
                    if (result.status == -1) {
                        (extra as () -> Any?)()
                    } else {
                        val response = result.text
                        // With no text, nothing is shown.
                        if (response != null) {
                            // First line and the rest; without a line break the whole text serves as both.
                            SharedLambdas.showMessage(
                                response.substringBefore('\n'),
                                response.substringAfter('\n', response),
                            )
                        }
                    }
                } else {
                    (extra as (String) -> Any?)((data as PickedItem).value)
                }
                Unit
            }

            2 -> {
                if (flag) {
                    (owner as () -> Any?)()
                } else {
                    val result = data as Message
                    val payload = result.extra

                    // The quotes are part of the match. A payload containing "pack" with quotes
                    // counts, but a bare word such as package does not.
                    if (payload != null && payload.contains("\"pack\"")) {
                        (extra as (Message) -> Any?)(result)
                    }
                }
                Unit
            }

            else -> {
                // Route and action are cast before the branch, so a bad type fails before any call
                // starts.
                val route = (extra) as String

                val action = (data) as Pair<String, String>

                if (flag) {
                    val key = CallStartAction(route, 14, action)
                    (owner as CallActivity).requireMicrophone(key)
                } else {
                    AppAccessor.calls.startCall(
                        route,
                        false,
                        action,
                    )
                }
                Unit
            }
        }
        // Every branch ends in Unit.
        return positive
    }
}
