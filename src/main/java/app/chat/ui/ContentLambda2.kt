package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.chat.audio.AudioOption
import app.call.AudioRoute
import app.chat.data.Services
import app.chat.model.ChatHandler
import app.chat.model.ChatRoom
import app.chat.model.ChatState
import app.chat.settings.SettingsEntry
import app.chat.settings.TagStore
import app.chat.settings.UpdateDownloading
import app.chat.settings.UpdateInfo
import app.chat.settings.UpdateState

// One class holds several composable bodies and one navigation callback; `kind` selects which one runs.
class ContentLambda2(
    @JvmField val arg: Any?,
    @JvmField val kind: Int,
    @JvmField val state: Any?,
) : Function2<Any?, Any?, Unit> {
    /**
     * Both parameters are typed `Any?`, and what they hold depends on `kind`. For 14 they are a
     * chat id and an optional message. For every other kind they are `compose` and an Int whose
     * low two bits decide whether the body is skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        val empty = ""
        val wrapped = T0.n_2.b
        val staticInstance = H0.m_2.a

        // Any `kind` outside 0 to 14, including negative values, reaches the `else` branch and is
        // treated as an `AudioOption` row.
        when (kind) {
            0 -> {
                val compose = first as H0.q_2
                // Only the low two bits of `second` are tested. For example, 6 and 2 both give 2,
                // and in that case the body runs only if `compose.E()` is false.
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val handler = arg as ChatHandler
                    val required = compose.j(handler)
                    var value = compose.O()
                    // The action is rebuilt when `compose.j(handler)` reports a change or when the
                    // stored value is still `staticInstance`. Otherwise the earlier action is
                    // reused.
                    if (required || value === staticInstance) {
                        value = ChatHandlerAction(handler, state as H0.d0_2, 0)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.handlerButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            1 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val padding = androidx.compose.foundation.layout.d_2.h(wrapped, 0.0f, 380.0f, 1)
                    val entries = arg as List<*>
                    val required = compose.j(entries)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = ListContent(entries, state as R0.s_2, 0)
                        compose.j0(value)
                    }

                    app.backup.H4_2.a(
                        padding, null, null, false, null, null, null, false,
                        value as (Any?) -> Unit, compose, 6, 254,
                    )
                }
            }
            2 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val text = state as H0.d0_2
                    val current = text.value as String
                    val focused = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.d_2.d(wrapped, 1.0f),
                        arg as Y0.p_2,
                    )
                    val transparent = a1.t_2.g
                    val colors = E0.h4_2.c(transparent, transparent, 0L, Palette.primary(), transparent, compose, 2147477455)
                    var value = compose.O()
                    // No key is checked here, so the action is built once with the `text` state
                    // seen first and is reused afterwards.
                    if (value === staticInstance) {
                        value = TextChangeAction(7, text)
                        compose.j0(value)
                    }

                    E0.k4_2.a(
                        current, value as (String) -> Unit, focused, false, false, null, null,
                        ContentLabels.textFieldPlaceholder, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, colors, compose, 12582960, 12582912, 0, 4063096,
                    )
                }
            }
            3 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    // Column node
                    val columnPolicy = o0.w_2.a(o0.n_2.c, T0.b_2.g0, compose, 0)
                    val columnHash = compose.P
                    val columnLocals = compose.o()
                    val columnModifier = T0.a_2.d(compose, wrapped)
                    val nodeFactory = s1.i_2.b
                    val hasApplier = compose.a is H0.e_2
                    if (!hasApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    compose.d0()
                    // The same node factory serves the column and the row. `compose.O` picks
                    // between building a new node and reusing the existing one.
                    if (compose.O) {
                        compose.n(nodeFactory)
                    } else {
                        compose.m0()
                    }
                    val setPolicy = s1.i_2.e
                    H0.d_2.d0(compose, setPolicy, columnPolicy)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(compose, setLocals, columnLocals)
                    val setHash = s1.i_2.f
                    // The hash setter is skipped when `compose.O` is false and the stored value
                    // already equals `columnHash`.
                    if (compose.O || compose.O() != columnHash) {
                        N.d_2.u(columnHash, compose, columnHash, setHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(compose, setModifier, columnModifier)

                    // Row node inside the column
                    val rowPolicy = o0.Z_2.a(o0.n_2.a, T0.b_2.e0, compose, 48)
                    val rowHash = compose.P
                    val rowLocals = compose.o()
                    val rowModifier = T0.a_2.d(compose, wrapped)
                    if (!hasApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    compose.d0()
                    if (compose.O) {
                        compose.n(nodeFactory)
                    } else {
                        compose.m0()
                    }
                    H0.d_2.d0(compose, setPolicy, rowPolicy)
                    H0.d_2.d0(compose, setLocals, rowLocals)
                    if (compose.O || compose.O() != rowHash) {
                        N.d_2.u(rowHash, compose, rowHash, setHash)
                    }
                    H0.d_2.d0(compose, setModifier, rowModifier)
                    Palette.appIcon(a5.v7_2.b(24), null, compose, 6, 2)
                    // This closes the row. The `compose.r(true)` at the end of the branch closes
                    // the column, so each `compose.d0()` above is matched by one of them.
                    compose.r(true)

                    // The mute flag is recomputed only when the `muteUpdates` value changes or no
                    // value is stored yet. Time passing on its own does not change `briefTtl`.
                    val muteChanged = compose.g((H0.d_2.x((arg as ChatState).muteUpdates, compose).value as Number).toLong())
                    var month = compose.O()
                    if (muteChanged || month === staticInstance) {
                        // A missing or non-numeric "notif_mute" entry becomes 0, which reads as
                        // not muted.
                        val instance = Services.settings().store.get("notif_mute")?.toLongOrNull() ?: 0L
                        // A value of -1 means muted with no end. A timestamp later than now means
                        // muted until then. For example, a stored "-1" gives true, and any past
                        // timestamp gives false.
                        month = instance == -1L || instance > System.currentTimeMillis()
                        compose.j0(month)
                    }

                    val briefTtl = month as Boolean
                    val isOnline = state as H0.Y0_2
                    // When offline, "Connecting…" is shown whatever the mute flag says. The mute
                    // wording only appears while online.
                    val disabledBottomPadding = if (!(isOnline.value as Boolean)) {
                        "Connecting…"
                    } else {
                        if (briefTtl) {
                            "Connected · 🔕 notifications muted"
                        } else {
                            "Connected · encrypted"
                        }
                    }
                    val imageAspectRatio = a5.v7_2.b(12)
                    // The text colour follows `isOnline` alone, not the mute flag.
                    val userRole = if (isOnline.value as Boolean) {
                        Palette.online()
                    } else {
                        Palette.muted
                    }
                    var click = compose.O()
                    if (click === staticInstance) {
                        click = StatusClickAction(2)
                        compose.j0(click)
                    }

                    Texts.text(
                        disabledBottomPadding,
                        androidx.compose.foundation.a_2.f(wrapped, briefTtl, null, null, click as () -> Unit, 6),
                        userRole, imageAspectRatio, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 3072, 0, 131056,
                    )
                    compose.r(true)
                }
            }
            4 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val context = arg as Context
                    val required = compose.j(context)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = ContextAction(context, state as H0.d0_2, 2)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.contextButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            5 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    (arg as List<*>).forEachIndexed { index, item ->
                        val pair = item as Pair<*, *>
                        val label = pair.first as String
                        // Each item must be a `Pair` of a String label and a Number. A different
                        // shape fails the cast.
                        val number = (pair.second as Number).toInt()
                        val mode = state as H0.d0_2
                        // Only the item whose index equals the value in `mode` gets `included`
                        // true. A value outside the list marks no item.
                        val included = (mode.value as Number).toInt() == index
                        // Each item's action is keyed by its own index, so each item's action
                        // carries its own `index`.
                        val required = compose.f(index)
                        var value = compose.O()
                        if (required || value === staticInstance) {
                            value = IndexSelectAction(index, mode, 1)
                            compose.j0(value)
                        }

                        E0.S3_2.b(
                            included, value as () -> Unit, null, false,
                            P0.g_2.b(-884168698, TabLabel(number, label), compose),
                            null, 0L, 0L, null, compose, 24576,
                        )
                    }
                }
            }
            6 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    Texts.text(
                        "Tag for " + (arg as TagStore).nameFor(state as String),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 0, 0, 131070,
                    )
                }
            }
            7 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    E0.l_2.b(
                        P0.g_2.b(862750003, TitleContent(arg as String, 7), compose),
                        null,
                        P0.g_2.b(1843704817, ActionContent(state as () -> Unit, 13), compose),
                        null, 0.0f, null, null, compose, 390, 250,
                    )
                }
            }
            8 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val room = arg as ChatRoom
                    val required = compose.h(room)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = PairAction(room, 11, state as H0.d0_2)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.roomButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            9 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val button = arg as String
                    val required = compose.h(button)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = TextAction(button, state as H0.d0_2, 3)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.textButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            10 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val handler = arg as SettingsHandler
                    val handlerChanged = compose.j(handler)
                    val info = state as SettingsEntry
                    // `or` is not short-circuiting, so `compose.j(info)` runs even when the
                    // handler changed. Using `||` would skip that check whenever `handlerChanged`
                    // is true.
                    val required = handlerChanged or compose.j(info)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = PairAction(handler, 12, info)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.settingsButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            11 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    // Both branches begin with `compose.Z`, each with its own key, so the shared
                    // `compose.r(false)` below follows exactly one `Z` call on either path.
                    if (arg !is UpdateDownloading) {
                        compose.Z(1570884835)
                        E0.P0_2.i(
                            state as () -> Unit, null, false, null, null, null, null, null, null,
                            ContentLabels.statusButtonLabel, compose, 805306368, 510,
                        )
                    } else {
                        compose.Z(1432406294)
                    }

                    compose.r(false)
                }
            }
            12 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val lanePreferences = d5.c0_2.c(wrapped, d5.c0_2.b(compose))
                    val result = o0.w_2.a(o0.n_2.h(10.0f), T0.b_2.g0, compose, 6)
                    val columnHash = compose.P
                    val path = compose.o()
                    val pages = T0.a_2.d(compose, lanePreferences)
                    val nodeFactory = s1.i_2.b
                    if (compose.a !is H0.e_2) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    compose.d0()
                    if (compose.O) {
                        compose.n(nodeFactory)
                    } else {
                        compose.m0()
                    }

                    H0.d_2.d0(compose, s1.i_2.e, result)
                    H0.d_2.d0(compose, s1.i_2.d, path)
                    val setHash = s1.i_2.f
                    if (compose.O || compose.O() != columnHash) {
                        N.d_2.u(columnHash, compose, columnHash, setHash)
                    }

                    H0.d_2.d0(compose, s1.i_2.c, pages)
                    val summary = arg as UpdateInfo
                    UpdateWidgets.header(summary.name, true, summary.details, compose, 48, 0)
                    val status = state as UpdateState
                    // `status` is any `UpdateState`. A progress bar is drawn only when it is an
                    // `UpdateDownloading`, and `UpdateWidgets.status` is drawn in both cases.
                    val downloading = status as? UpdateDownloading
                    if (downloading == null) {
                        compose.Z(-2094095900)
                    } else {
                        compose.Z(-2094095899)
                        val required = compose.h(downloading)
                        var value = compose.O()
                        if (required || value === staticInstance) {
                            value = DownloadProgress(downloading, 0)
                            compose.j0(value)
                        }

                        E0.l2_2.b(
                            value as () -> Float,
                            androidx.compose.foundation.layout.d_2.d(wrapped, 1.0f),
                            Palette.primary(), 0L, 0, 0.0f, null, compose, 48, 120,
                        )
                    }

                    // This pairs with the `compose.Z` call in whichever branch ran. The later
                    // `compose.r(true)` closes the column opened above.
                    compose.r(false)
                    UpdateWidgets.status(status, compose, 0)
                    compose.r(true)
                }
            }
            13 -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val padding = arg as () -> Unit
                    val required = compose.h(padding)
                    var value = compose.O()
                    if (required || value === staticInstance) {
                        value = CallbackAction(padding, 4)
                        compose.j0(value)
                    }

                    E0.P0_2.i(
                        value as () -> Unit, null, (state as H0.Y0_2).value as Pair<*, *>? == null,
                        null, null, null, null, null, null,
                        ContentLabels.callbackButtonLabel, compose, 805306368, 506,
                    )
                }
            }
            14 -> {
                val chat = first as String
                val message = second as String?
                if (Services.chats().find(chat) != null) {
                    // For example, chat "42" with message "7" gives "chat/42?msg=7", and with a
                    // null message gives "chat/42". The message is inserted as is.
                    val query = if (message != null) "?msg=$message" else empty
                    val screen = "chat/$chat$query"
                    G3.G_2.m(arg as G3.G_2, screen, null, 6)
                } else {
                    val activity = state as androidx.fragment.app.K_2
                    val toast = Toast.makeText(activity, Toasts.text("That chat was deleted"), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            else -> {
                val compose = first as H0.q_2
                if (((second as Int) and 3) == 2 && compose.E()) { compose.T() } else {
                    val owner = arg as AudioOption
                    val label = owner.label
                    val selected = (state as H0.Y0_2).value as AudioRoute?
                    val format = if (owner.route === selected) "  \u2713" else empty
                    Texts.text(
                        label + format,
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 0, 0, 131070,
                    )
                }
            }
        }
    }
}
