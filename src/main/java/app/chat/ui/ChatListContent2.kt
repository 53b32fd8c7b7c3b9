package app.chat.ui

import android.content.Context
import app.chat.model.Message
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.SendFileTask
import app.chat.viewmodel.TaskInfo
import app.chat.viewmodel.TaskRunning
import app.tasks.TaskState
import kotlinx.coroutines.launch
import java.io.File

/**
 * One class serves five bodies chosen by kind. Each branch casts the four Any? fields to its own
 * types, so every constructor must put its arguments in the slots that kind's branch reads.
 */
class ChatListContent2(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 2 reads the client from primary, the reply state from secondary, the view model from
     * tertiary and the chat id from quaternary, hence the reordering.
     */
    constructor(client: ChatClient, viewModel: ChatViewModel, chatId: String, replyState: H0.d0_2) :
        this(client, replyState, viewModel, chatId, 2)

    /**
     * Kind 1 reads the chat list from primary and onSubmit from quaternary.
     */
    constructor(onSubmit: R6.f_2, chats: ArrayList<*>, nameState: H0.d0_2, otherState: H0.d0_2) :
        this(chats, nameState, otherState, onSubmit, 1)

    /**
     * Kind 3 reads the focus requester from primary and the client from quaternary. Kinds 0 and 4
     * have no matching constructor and go through the primary one.
     */
    constructor(focusRequester: Y0.p_2, client: ChatClient, queryState: H0.d0_2, otherState: H0.d0_2) :
        this(focusRequester, queryState, otherState, client, 3)

    /**
     * For kind 2, p1 is a File and p2 a Long duration. For every other kind, p1 is the composer
     * and p2 an Int flag word.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val modifier = T0.n_2.b
        val empty = H0.m_2.a
        when (kind) {
            0 -> {
                val composer = p1 as H0.q_2
                // When the low two bits of p2 equal 2 and composer.E() is true, only composer.T()
                // runs and nothing below is built.
                if (((p2 as Int) and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val horizontalPadding = 14f
                    val headerModifier = androidx.compose.foundation.layout.a_2.k(fullWidth, horizontalPadding, 6)
                    val spacing = 8f
                    val arrangement = o0.n_2.h(spacing)
                    val centerVertically = T0.b_2.d0
                    val rowPolicy = o0.Z_2.a(arrangement, centerVertically, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.o()
                    val materialized = T0.a_2.d(composer, headerModifier)
                    val nodeFactory = s1.i_2.b
                    val hasApplier = composer.a is H0.e_2
                    if (!hasApplier) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, locals)
                    val setKeyHash = s1.i_2.f
                    if (composer.O || composer.O() != keyHash) {
                        N.d_2.u(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, materialized)
                    val rowScope = o0.b0_2.a
                    var onFirstClick = composer.O()
                    // These two handlers are created only when the slot is empty. A later change
                    // of secondary or tertiary does not rebuild them, unlike the filter chips.
                    if (onFirstClick === empty) {
                        onFirstClick = StateAction(27, secondary as H0.d0_2)
                        composer.j0(onFirstClick)
                    }
                    E0.P0_2.g(onFirstClick as () -> Unit, rowScope.a(modifier, true), false, null, null, null, null,
                        null, null, ChatComposables.firstButtonContent, composer, 805306374, 508)
                    var onSecondClick = composer.O()
                    if (onSecondClick === empty) {
                        onSecondClick = StateAction(28, tertiary as H0.d0_2)
                        composer.j0(onSecondClick)
                    }
                    E0.P0_2.g(onSecondClick as () -> Unit, rowScope.a(modifier, true), false, null, null, null, null,
                        null, null, ChatComposables.secondButtonContent, composer, 805306374, 508)
                    composer.r(true)
                    // The filter row appears only when primary holds at least one chat. An empty
                    // list takes the else branch, which opens and closes its own group.
                    if (!(primary as List<*>).isEmpty()) {
                        composer.Z(-1479873679)
                        val filterModifier = androidx.compose.foundation.layout.a_2.k(modifier, horizontalPadding, 4)
                        val filterPolicy = o0.Z_2.a(o0.n_2.h(spacing), centerVertically, composer, 6)
                        val filterKeyHash = composer.P
                        val filterLocals = composer.o()
                        val filterMaterialized = T0.a_2.d(composer, filterModifier)
                        if (!hasApplier) {
                            H0.d_2.L()
                        }
                        composer.d0()
                        if (composer.O) {
                            composer.n(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        H0.d_2.d0(composer, setMeasurePolicy, filterPolicy)
                        H0.d_2.d0(composer, setLocals, filterLocals)
                        if (composer.O || composer.O() != filterKeyHash) {
                            N.d_2.u(filterKeyHash, composer, filterKeyHash, setKeyHash)
                        }
                        H0.d_2.d0(composer, setModifier, filterMaterialized)
                        composer.Z(1046303840)
                        // Filter chips: false shows all chats, true only missed ones
                        for (pair in listOf(Pair(false, "All"), Pair(true, "Missed"))) {
                            val missedOnly = pair.first
                            val label = pair.second
                            val filterState: H0.Y0_2 = quaternary as H0.d0_2
                            // A chip is selected when the stored Boolean equals its own value, so
                            // exactly one of the two is highlighted.
                            val selected = (filterState.value as Boolean) == missedOnly
                            val fontSize = a5.v7_2.b(13)
                            val fontWeight = if (selected) G1.k_2.Y else G1.k_2.s
                            val textColor = if (selected) Palette.primaryText() else Palette.secondaryText()
                            val chipModifier = androidx.compose.foundation.a_2.b(
                                c5.m2_2.a(modifier, u0.e_2.a()),
                                if (selected) Palette.accent() else Palette.surfaceVariant(), a1.O_2.a
                            )
                            // The handler is rebuilt when the filter state or this chip's value
                            // changed, so each chip keeps a handler bound to its own value.
                            val dirty = composer.h(filterState) or composer.i(missedOnly)
                            var onFilterClick = composer.O()
                            if (dirty || onFilterClick === empty) {
                                onFilterClick = FilterClick(0, filterState, missedOnly)
                                composer.j0(onFilterClick)
                            }
                            AppText(label,
                                androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(chipModifier,
                                    false, null, null, onFilterClick as () -> Unit, 7), 16f, 7), textColor, fontSize, null,
                                fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                                131024)
                        }
                        A.t_2.s(composer, false, true, false)
                    } else {
                        composer.Z(1363523731)
                        composer.r(false)
                    }
                }
            }
            1 -> {
                val composer = p1 as H0.q_2
                if (((p2 as Int) and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    val onSubmit = quaternary as R6.f_2
                    val submitChanged = composer.h(onSubmit)
                    val list = primary as List<*>
                    // A change to either onSubmit or the list rebuilds the handler, so it never
                    // submits an older list.
                    val dirty = submitChanged or composer.j(list)
                    var onClick = composer.O()
                    val nameState = secondary as H0.d0_2
                    if (dirty || onClick === empty) {
                        onClick = SubmitAction(onSubmit, list as ArrayList<*>, nameState, tertiary as H0.d0_2, 3)
                        composer.j0(onClick)
                    }
                    // Enabled only with a non-blank name and at least two chats. A single chat, or
                    // a name of spaces, keeps it disabled.
                    E0.P0_2.i(onClick as () -> Unit, null, !(nameState.value as String).isBlank() && list.size >= 2,
                        null, null, null, null, null, null, ChatComposables.confirmButtonContent, composer, 805306368,
                        506)
                }
            }
            2 -> {
                val file = p1 as File
                val duration = p2 as Long
                (primary as ChatClient).onUserAction()
                val replyState = secondary as H0.d0_2
                // The reply is read before the state is cleared below, so the task already holds
                // it and clearing does not change what is sent.
                val reply = replyState.value as Message?
                val viewModel = tertiary as ChatViewModel
                val chatId = quaternary as String
                val task = SendFileTask(viewModel, file, reply, chatId, duration, null)
                viewModel.scope.launch(block = task)
                replyState.value = null
            }
            3 -> {
                val composer = p1 as H0.q_2
                if (((p2 as Int) and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    val queryState: H0.Y0_2 = secondary as H0.d0_2
                    val query = queryState.value as String
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), primary as Y0.p_2
                    )
                    val transparent = a1.t_2.g
                    val colors = E0.h4_2.c(transparent, transparent, 0L, Palette.accent(), transparent, composer,
                        2147477455)
                    val client = quaternary as ChatClient
                    val clientChanged = composer.j(client)
                    var onValueChange = composer.O()
                    // Only a change of client rebuilds the handler. queryState and tertiary are
                    // captured when it is first created.
                    if (clientChanged || onValueChange === empty) {
                        onValueChange = QueryChange(client, queryState, tertiary as H0.d0_2, 8)
                        composer.j0(onValueChange)
                    }
                    E0.k4_2.a(query, onValueChange as (Any?) -> Any?, fieldModifier, false, false, null, null,
                        ChatComposables.searchPlaceholder, null, null, null, null, null, false, null, null, null, true,
                        0, 0, null, null, colors, composer, 12582912, 12582912, 0, 4063096)
                }
            }
            else -> {
                val composer = p1 as H0.q_2
                if (((p2 as Int) and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    val controller = primary as TaskController
                    val controllerChanged = composer.j(controller)
                    val context = secondary as Context
                    val contextChanged = controllerChanged or composer.j(context)
                    val state = tertiary as TaskState
                    val dirty = contextChanged or composer.j(state)
                    var onClick = composer.O()
                    // Each of controller, context and state forces a new handler, because
                    // TaskClick captures all three.
                    if (dirty || onClick === empty) {
                        onClick = TaskClick(controller, context, state, 4)
                        composer.j0(onClick)
                    }
                    // Disabled only while state is a TaskRunning. Any other state enables the
                    // button.
                    val enabled = state !is TaskRunning
                    val info = quaternary as TaskInfo
                    E0.P0_2.i(onClick as () -> Unit, null, enabled, null, null, null, null, null, null,
                        P0.g_2.b(823411399, TaskLabel(state, info, context, 1), composer), composer, 805306368, 506)
                }
            }
        }
    }
}
