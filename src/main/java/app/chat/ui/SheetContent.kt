package app.chat.ui

import android.content.Context
import model.ChatSession
import model.DownloadProgress
import model.DownloadState
import model.ReleaseNotes
import model.UpdateInfo
import storage.ChatFlags

/**
 * One class serves two sheets chosen by kind: 0 builds the chat menu entries and any other value
 * builds the update sheet body. The Any? fields are cast per kind, so a field of the wrong type
 * for its kind throws ClassCastException.
 */
class SheetContent(
    val state: Any?,
    val content: Any?,
    val settings: Any?,
    val context: Any?,
    val helper: Any?,
    val callback: Any?,
    val kind: Int,
) : R6.f_2 {

    /**
     * Both branches return D6.v_2.a. p1 is not read, p2 must be an H0.q_2 and p3 an Int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Chat menu entries
                val composer = p2 as H0.q_2
                val changed = p3 as Int
                // Only bits 0x10 and 0x01 are tested. For example, changed = 16 passes on to E(),
                // while 17 or 0 always goes to the else branch.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val flags = state as ChatFlags
                    val chatId = content as String
                    val marked = flags.isFlagged(chatId)
                    val empty = H0.m_2.a
                    val scope = settings as c7.y
                    val session = context as ChatSession
                    val dialogState = helper as H0.d0_2
                    // marked is read once here. The check before the extra entry calls isFlagged
                    // again rather than reusing it.
                    if (marked) {
                        composer.Z(2012279419)
                        val icon = ChatComposables.markedIcon
                        // A new ChatMenuAction is built only when a j/h check on scope, session,
                        // flags or chatId returns true, or when O() returns the H0.m_2.a sentinel,
                        // compared by identity. Otherwise the stored action is reused. This branch
                        // passes 0 and the unmarked branch passes 1.
                        val invalid = composer.j(scope) or composer.j(session) or composer.j(flags) or composer.h(chatId)
                        var action = composer.O()
                        if (invalid || action === empty) {
                            val menuAction = ChatMenuAction(scope as h7.c_2, dialogState, session, flags, chatId, 0)
                            composer.j0(menuAction)
                            action = menuAction
                        }
                        MenuItems.item(icon, action as R6.a_2, ChatComposables.markedLabel, 0L, composer, 390, 8)
                        composer.r(false)
                    } else {
                        composer.Z(2012287221)
                        val icon = ChatComposables.unmarkedIcon
                        val invalid = composer.j(scope) or composer.j(session) or composer.j(flags) or composer.h(chatId)
                        var action = composer.O()
                        if (invalid || action === empty) {
                            val menuAction = ChatMenuAction(scope as h7.c_2, dialogState, session, flags, chatId, 1)
                            composer.j0(menuAction)
                            action = menuAction
                        }
                        MenuItems.item(icon, action as R6.a_2, ChatComposables.unmarkedLabel, 0L, composer, 390, 8)
                        composer.r(false)
                    }
                    val stateIcon = P0.g_2.b(-1545312777, ChatMenuIconContent(1, chatId, flags), composer)
                    val chatChanged = composer.h(chatId)
                    var stateAction = composer.O()
                    // Only chatId is checked here. A change to dialogState or callback alone
                    // leaves the stored ChatMenuStateAction in place.
                    if (chatChanged || stateAction === empty) {
                        stateAction = ChatMenuStateAction(chatId, dialogState, callback as H0.d0_2, 1)
                        composer.j0(stateAction)
                    }
                    MenuItems.item(stateIcon, stateAction as R6.a_2, ChatComposables.stateLabel, 0L, composer, 390, 8)
                    // The extra entry is hidden only when the chat is flagged and the current id
                    // is not allowed. An unflagged chat always shows it. This entry also passes
                    // Colors.accent and different int arguments.
                    if (flags.isFlagged(chatId) && !flags.isAllowed(session.currentId())) {
                        composer.Z(-2064636359)
                    } else {
                        composer.Z(2012303438)
                        val icon = ChatComposables.extraIcon
                        val invalid = composer.j(scope) or composer.j(session) or composer.j(flags) or composer.h(chatId)
                        var action = composer.O()
                        if (invalid || action === empty) {
                            val menuAction = ChatMenuAction(scope as h7.c_2, dialogState, session, flags, chatId, 3)
                            composer.j0(menuAction)
                            action = menuAction
                        }
                        MenuItems.item(icon, action as R6.a_2, ChatComposables.extraLabel, Colors.accent, composer, 3462, 0)
                    }
                    // Both sides of the condition above open with Z, and this single r(false)
                    // closes whichever was opened.
                    composer.r(false)
                }
                return D6.v_2.a
            }

            else -> {
                // Update sheet body
                val composer = p2 as H0.q_2
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val modifier = T0.n_2.b
                    val sheetModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.l(
                            d5.c0_2.c(modifier, d5.c0_2.b(composer)),
                            18f,
                            0f,
                            2
                        ),
                        0f,
                        0f,
                        0f,
                        12f,
                        7
                    )
                    val columnArrangement = o0.n_2.h(14f)
                    val start = T0.b_2.g0
                    val columnPolicy = o0.w_2.a(columnArrangement, start, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.o()
                    val columnModifier = T0.a_2.d(composer, sheetModifier)
                    val factory = s1.i_2.b
                    // The applier type is checked once and reused for all four nodes below. A
                    // mismatch calls H0.d_2.L() and then throws NullPointerException.
                    val validApplier = composer.a is H0.e_2
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    // Each node repeats the same steps: d0(), then n(factory) or m0() depending on
                    // composer.O, then policy, locals, hash and modifier, in that order.
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    val setPolicy = s1.i_2.e
                    H0.d_2.d0(composer, setPolicy, columnPolicy)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    val setHash = s1.i_2.f
                    // N.d_2.u runs only when composer.O is true or the stored value differs from
                    // columnHash.
                    if (composer.O || composer.O() != columnHash) {
                        N.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, columnModifier)

                    // Title row
                    val centerVertically = T0.b_2.e0
                    val rowArrangement = o0.n_2.a
                    val titlePolicy = o0.Z_2.a(rowArrangement, centerVertically, composer, 48)
                    val titleHash = composer.P
                    val titleLocals = composer.o()
                    val titleModifier = T0.a_2.d(composer, modifier)
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setPolicy, titlePolicy)
                    H0.d_2.d0(composer, setLocals, titleLocals)
                    if (composer.O || composer.O() != titleHash) {
                        N.d_2.u(titleHash, composer, titleHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, titleModifier)
                    val rowScope = o0.b0_2.a
                    val titleSize = a5.v7_2.b(19)
                    val titleWeight = G1.k_2.a0
                    A6.x3_2.S0(
                        "What's new", rowScope.a(modifier, true), 0L, titleSize, null, titleWeight, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131028
                    )
                    val headerColor = Colors.primary()
                    val info = settings as UpdateInfo
                    UpdateSheet.versionHeader(info, headerColor, composer, 0, 0)
                    // This closes the title row, so the notes, changelog and download status sit
                    // directly in the outer column.
                    composer.r(true)
                    val notes = state as ReleaseNotes
                    UpdateSheet.changelog(notes.notes, true, notes.details, composer, 48, 0)
                    val download = content as DownloadState
                    UpdateSheet.downloadStatus(download, composer, 0)

                    // Action column
                    val actionsPolicy = o0.w_2.a(o0.n_2.h(6f), start, composer, 6)
                    val actionsHash = composer.P
                    val actionsLocals = composer.o()
                    val actionsModifier = T0.a_2.d(composer, modifier)
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setPolicy, actionsPolicy)
                    H0.d_2.d0(composer, setLocals, actionsLocals)
                    if (composer.O || composer.O() != actionsHash) {
                        N.d_2.u(actionsHash, composer, actionsHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, actionsModifier)
                    val appContext = context as Context
                    val label = UpdateSheet.actionLabel(download, info, appContext, "Download")
                    val downloading = download is DownloadProgress
                    // progress stays null for any state other than DownloadProgress, so
                    // progressButton gets no value.
                    val progressState: DownloadProgress? = if (downloading) download as DownloadProgress else null
                    val progress: Float? = progressState?.progress
                    val controller = helper as UpdateController
                    // The action is rebuilt when the controller, context or download state
                    // changes. A new DownloadState instance therefore yields a new UpdateAction.
                    val invalid = composer.j(controller) or composer.j(appContext) or composer.j(download)
                    var action = composer.O()
                    val empty = H0.m_2.a
                    if (invalid || action === empty) {
                        action = UpdateAction(controller, appContext, download, 0)
                        composer.j0(action)
                    }
                    UpdateSheet.progressButton(label, progress, action as R6.a_2, composer, 0)

                    // Hint row
                    val hintPolicy = o0.Z_2.a(rowArrangement, centerVertically, composer, 48)
                    val hintHash = composer.P
                    val hintLocals = composer.o()
                    val hintModifier = T0.a_2.d(composer, modifier)
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setPolicy, hintPolicy)
                    H0.d_2.d0(composer, setLocals, hintLocals)
                    if (composer.O || composer.O() != hintHash) {
                        N.d_2.u(hintHash, composer, hintHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, hintModifier)
                    // The hint text and the buttons below both depend on the same downloading
                    // flag.
                    val hint = if (downloading) "Keeps going if you close this" else "Asks first on mobile data"
                    val hintColor = Colors.muted()
                    val hintSize = a5.v7_2.a(11.5)
                    A6.x3_2.S0(
                        hint, rowScope.a(modifier, true), hintColor, hintSize, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 3072, 0, 131056
                    )
                    if (downloading) {
                        composer.Z(-872957076)
                        var closeAction = composer.O()
                        // The close action has no inputs. It is created once, when the slot holds
                        // the sentinel, and then always reused.
                        if (closeAction === empty) {
                            closeAction = StaticAction(10)
                            composer.j0(closeAction)
                        }
                        E0.P0_2.i(
                            closeAction as R6.a_2, null, false, null, null, null, null, null, null,
                            ChatComposables.closeButtonLabel, composer, 805306374, 510
                        )
                        composer.r(false)
                    } else {
                        // The confirm button appears only when no download is running and
                        // autoDownload is false. It passes callback straight through without
                        // caching it.
                        if (!info.autoDownload) {
                            composer.Z(-872953508)
                            val confirmLabel = ChatComposables.confirmButtonLabel
                            E0.P0_2.i(
                                callback as R6.a_2, null, false, null, null, null, null, null, null,
                                confirmLabel, composer, 805306368, 510
                            )
                        } else {
                            composer.Z(-1308470728)
                        }
                        composer.r(false)
                    }
                    // The r(true) calls close the d0() openings in reverse order. This one matches
                    // the hint row, so the footer runs while the action column is still open. The
                    // two that follow close the action column and then the outer column.
                    composer.r(true)
                    UpdateSheet.footer(0, 1, composer, false)
                    composer.r(true)
                    composer.r(true)
                }
                return D6.v_2.a
            }
        }
    }
}
