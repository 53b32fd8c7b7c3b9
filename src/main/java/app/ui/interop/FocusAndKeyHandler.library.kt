// Out of the build: the library branches of FocusAndKeyHandler, moved here as they were, with the
// imports they use. R8 merged them into the app's function references: Compose ui's focus interop
// (FocusGroupNode enter/exit of an AndroidViewHolder, kinds 0/1), AndroidComposeView's end-apply
// listener and focus search (3/4), a failure handler (2) and foundation's hardware-key text input
// (else). No app code constructs these kinds.

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import compose.TextKeyCommandBlock
import core.Ints
import editing.CommitText
import editing.FieldValue
import focus.DirectionBox
import focus.FocusDirections
import focus.FocusTarget
import graphics.RectConversions
import input.KeyEventBox
import input.KeyEvents
import jobs.FailureHandler
import kotlin.jvm.internal.Ref
import node.NodeOwners
import platform.ComposeHostView
import selection.KeyPreparedSelection
import text.TextRanges
import textinput.KeyInputHandler
            1 -> {
                val focusDirection = (arg as DirectionBox).value
                val node = receiver as InteropFocusNode
                val view = InteropFocus.embeddedView(node)
                val result: FocusTarget
                // If the embedded view does not hold focus, the default focus move runs.
                if (!view.hasFocus()) {
                    result = FocusTarget.DEFAULT
                } else {
                    val focusOwner = (NodeOwners.requireOwner(node) as ComposeHostView).focusOwner
                    val hostView = NodeOwners.requireOwner(node) as View
                    // A plain View has no children to move to, so focus goes back to the host
                    // view; check throws if the host refuses it.
                    if (view !is ViewGroup) {
                        check(hostView.requestFocus()) { "host view did not take focus" }
                        result = FocusTarget.DEFAULT
                    } else {
                        val focusedRect = InteropFocus.focusedRect(focusOwner, hostView, view)
                        // 130 is View.FOCUS_DOWN
                        val direction = FocusDirections.toAndroidDirection(focusDirection) ?: 130
                        val focusFinder = FocusFinder.getInstance()
                        val focusedChild = node.focusedChild
                        // Search from the focused child if there is one, else from the focused
                        // rectangle.
                        val next: View?
                        if (focusedChild != null) {
                            next = focusFinder.findNextFocus(hostView as ViewGroup, focusedChild, direction)
                        } else {
                            next = focusFinder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, direction)
                        }
                        // Focus moves only to a view inside the embedded view, and CANCEL then
                        // stops the Compose move; otherwise the host view takes focus back.
                        if (next != null && InteropFocus.containsDescendant(view, next)) {
                            next.requestFocus(direction, focusedRect)
                            result = FocusTarget.CANCEL
                        } else {
                            check(hostView.requestFocus()) { "host view did not take focus" }
                            result = FocusTarget.DEFAULT
                        }
                    }
                }

                return result
            }
            0 -> {
                val focusDirection = (arg as DirectionBox).value
                val node = receiver as InteropFocusNode
                val view = InteropFocus.embeddedView(node)
                val result: FocusTarget
                // Focus is requested only when the view neither is focused nor contains focus; a
                // refused request gives CANCEL.
                if (!view.isFocused && !view.hasFocus()) {
                    val focusOwner = (NodeOwners.requireOwner(node) as ComposeHostView).focusOwner
                    val hostView = NodeOwners.requireOwner(node) as View
                    result = if (FocusDirections.requestInteropFocus(
                            view,
                            FocusDirections.toAndroidDirection(focusDirection),
                            InteropFocus.focusedRect(focusOwner, hostView, view),
                        )
                    ) FocusTarget.DEFAULT else FocusTarget.CANCEL
                } else {
                    result = FocusTarget.DEFAULT
                }

                return result
            }
            4 -> {
                val owner = receiver as ComposeHostView
                val focusDirection = (arg as DirectionBox).value
                val result: Boolean
                // Directions 7 and 8 are not searched and return false.
                if (!DirectionBox.same(focusDirection, 7) && !DirectionBox.same(focusDirection, 8)) {
                    // Every other direction must map to an Android direction, or checkNotNull
                    // throws.
                    val direction = checkNotNull(FocusDirections.toAndroidDirection(focusDirection)) {
                        "Invalid focus direction"
                    }

                    val focusRect: Rect? = owner.focusedBounds()?.let { RectConversions.toAndroidRect(it) }
                    val view: View?
                    val focusFinder = FocusFinder.getInstance()
                    // Without focused bounds the search starts from the view that holds focus;
                    // with them it starts from that rectangle.
                    if (focusRect == null) {
                        view = focusFinder.findNextFocus(owner, owner.findFocus(), direction)
                    } else {
                        view = focusFinder.findNextFocusFromRect(owner, focusRect, direction)
                    }
                    result = view != null && FocusDirections.requestInteropFocus(view, direction, focusRect)
                } else {
                    result = false
                }

                return result
            }
            3 -> {
                val block = (arg as Function0<*>)
                val pendingActions = (receiver as ComposeHostView).pendingActions
                // pendingActions holds each block at most once.
                if (!pendingActions.contains(block)) {
                    pendingActions.add(block)
                }
                return Unit
            }
            2 -> {
                val it = (arg as Throwable)
                val owner = receiver as FailureHandler
                owner.onFailure(it)
                return Unit
            }
            else -> {
                val event = (arg as KeyEventBox).event
                val handler = receiver as KeyInputHandler
                // Only key-down events (action 0) that carry a non-control character become text.
                val keyEventToTextInfo = if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = handler.deadKeys
                    val unicodeChar = event.unicodeChar
                    // The high bit marks a dead key that combines with the next character
                    val textInfo: Int? = if ((0x80000000.toInt() and unicodeChar) != 0) {
                        // The accent is kept without the marker bit, and this key commits nothing.
                        deadKeys.pending = unicodeChar and 0x7fffffff
                        null
                    } else {
                        val diacritic = deadKeys.pending
                        if (diacritic != null) {
                            deadKeys.pending = null
                            // getDeadChar returns 0 when the accent and character do not combine;
                            // the plain character is then committed and the accent is dropped.
                            val combined = KeyCharacterMap.getDeadChar(diacritic, unicodeChar)
                            (combined.takeIf { it != 0 } ?: unicodeChar)
                        } else unicodeChar
                    }
                    if (textInfo != null) {
                        // appendCodePoint writes a code point above 0xFFFF as a surrogate pair.
                        val string = StringBuilder().appendCodePoint(textInfo).toString()

                        CommitText(string, 1)
                    } else {
                        null
                    }
                } else {
                    null
                }
                var consumed = false
                val selectionState = handler.preparedSelectionState
                val editable = handler.editable
                if (keyEventToTextInfo != null) {
                    // Text is committed only in an editable field; otherwise the key is reported
                    // as not consumed.
                    if (editable) {
                        handler.emitCommands(listOf(keyEventToTextInfo))
                        selectionState.cachedX = null
                        consumed = true
                    } else {
                        consumed = false
                    }
                } else if (Ints.equal(KeyEvents.type(event), 2)) {
                    val command = handler.keyMapping.map(event)
                    if (command != 0) {
                        // Commands 18..25 and 44..48 change the text and run only in an editable field
                        val editsText: Int
                        // A command outside 1..48 throws.
                        when (command) {
                            in 1..17, in 26..43 -> editsText = 0
                            in 18..25, in 44..48 -> editsText = 1
                            else -> throw NullPointerException()
                        }
                        if (editsText == 0 || editable) {
                            val consumedRef = Ref.BooleanRef()
                            // Starts true; the command block may clear it to report the key as not
                            // handled.
                            consumedRef.element = true
                            val commandBlock = TextKeyCommandBlock(command, handler, consumedRef)
                            val layoutResult = handler.textState.layoutResult()
                            val value = handler.currentValue
                            val offsetMapping = handler.offsetMapping
                            val preparedSelection = KeyPreparedSelection(value, offsetMapping, layoutResult, selectionState)
                            val text = preparedSelection.text
                            commandBlock.invoke(preparedSelection)
                            // onValueChange runs only when the selection or text differs from the
                            // current value.
                            if (!TextRanges.same(preparedSelection.selection, value.selection) || text != value.text) {
                                val newValue = FieldValue.copyOf(value, text, preparedSelection.selection, 4)
                                handler.onValueChange.invoke(newValue)
                            }

                            val undoManager = handler.undoManager
                            if (undoManager != null) {
                                // Every command that runs here forces the next undo snapshot.
                                undoManager.forceNextSnapshot = true
                            }

                            consumed = consumedRef.element
                        }
                    }
                }
                return consumed
            }
