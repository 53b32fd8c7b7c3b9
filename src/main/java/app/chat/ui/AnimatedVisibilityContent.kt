package app.chat.ui

import android.content.Context
import android.view.View
import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Content of the animated attach panel: remembers its callbacks and draws
 * [ButtonComponents.AttachMenu] with the selected tab ("attach" by default).
 */
class AnimatedVisibilityContent(
    val chat: Chat,
    val primaryLauncher: d.i_2,
    val secondaryLauncher: d.i_2,
    val view: View,
    val chatId: String,
    val chatState: H0.d0_2,
    val chatClient: ChatClient,
    val accountManager: AccountManager,
    val context: Context,
    val itemIds: IntArray,
    val extraLauncher: d.i_2,
    val requestedTab: H0.d0_2,
    val toggleState: H0.d0_2,
    val viewState: H0.d0_2,
    val resultState: H0.d0_2,
    val listState: H0.d0_2
) : (h0.r_2, H0.q_2, Int) -> Unit {

    override fun invoke(scope: h0.r_2, composer: H0.q_2, changed: Int) {
        var tabValue = composer.O()
        val empty = H0.m_2.a
        // With nothing read back, the tab starts as "attach".
        if (tabValue === empty) {
            tabValue = H0.d_2.S("attach", H0.X_2.Z)
            composer.j0(tabValue)
        }
        val tab = tabValue as H0.d0_2

        // A tab requested from outside replaces the remembered one
        val requested = requestedTab.value as String?
        if (requested != null) {
            tab.value = requested
        }
        val selectedTab = tab.value as String
        // Controls are enabled only for chats that are not read-only.
        val enabled = !chat.isReadOnly()

        // Each callback below is rebuilt when any checked input reports true, or when the value
        // read back is empty. Otherwise the earlier instance is reused.
        val primaryChanged = composer.j(primaryLauncher)
        var onPrimary = composer.O()
        if (primaryChanged || onPrimary === empty) {
            onPrimary = LaunchPickerAction(primaryLauncher, requestedTab, 0)
            composer.j0(onPrimary)
        }

        val secondaryChanged = composer.j(secondaryLauncher)
        var onSecondary = composer.O()
        if (secondaryChanged || onSecondary === empty) {
            onSecondary = LaunchPickerAction(secondaryLauncher, requestedTab, 1)
            composer.j0(onSecondary)
        }

        // onReset, onStateUpdate and onSettings check no inputs, so they are built only when the
        // value read back is empty.
        var onReset = composer.O()
        if (onReset === empty) {
            onReset = StateResetAction(requestedTab, toggleState, 4)
            composer.j0(onReset)
        }

        val viewChanged = composer.j(view)
        var onView = composer.O()
        if (viewChanged || onView === empty) {
            onView = ActionTask(requestedTab, view, viewState, 4)
            composer.j0(onView)
        }

        // This uses or, not ||, so both composer.j(chat) and composer.h(chatId) are always called,
        // even when the first is true.
        val chatChanged = composer.j(chat) or composer.h(chatId)
        var onToggleChat = composer.O()
        if (chatChanged || onToggleChat === empty) {
            onToggleChat = ToggleChat(chat, chatId, requestedTab)
            composer.j0(onToggleChat)
        }

        var onStateUpdate = composer.O()
        if (onStateUpdate === empty) {
            onStateUpdate = StateUpdateAction(6, requestedTab)
            composer.j0(onStateUpdate)
        }

        // Every check here is called on each run, because or does not short-circuit.
        val clientChanged = composer.h(chatState) or composer.j(chatClient) or
            composer.j(accountManager) or composer.h(chatId)
        var onChatItem = composer.O()
        if (clientChanged || onChatItem === empty) {
            onChatItem = ChatItemCallback(chatClient, accountManager, chatId, requestedTab, chatState, resultState)
            composer.j0(onChatItem)
        }

        // The keys are the same as for onChatItem, but with context in place of chatClient,
        // matching what this ChatItemCallback constructor takes.
        val contextChanged = composer.h(chatState) or composer.j(context) or
            composer.j(accountManager) or composer.h(chatId)
        var onContextItem = composer.O()
        if (contextChanged || onContextItem === empty) {
            onContextItem = ChatItemCallback(context, requestedTab, chatState, accountManager, chatId, resultState)
            composer.j0(onContextItem)
        }

        var onSettings = composer.O()
        if (onSettings === empty) {
            onSettings = SettingsUpdater(6, requestedTab)
            composer.j0(onSettings)
        }

        val scrollChanged = composer.h(chatState) or composer.j(chatClient) or composer.j(accountManager) or
            composer.h(chatId) or composer.j(itemIds) or composer.j(extraLauncher)
        var onScroll = composer.O()
        if (scrollChanged || onScroll === empty) {
            onScroll = ScrollLambda(
                listState,
                chatClient,
                accountManager,
                chatId,
                itemIds,
                extraLauncher,
                requestedTab,
                chatState,
                resultState
            )
            composer.j0(onScroll)
        }

        // The casts assume onSettings takes one argument and onScroll two. The other eight
        // callbacks take none.
        ButtonComponents.AttachMenu(
            selectedTab, enabled, false,
            onPrimary as () -> Unit, onSecondary as () -> Unit, onReset as () -> Unit,
            onView as () -> Unit, onToggleChat as () -> Unit, onStateUpdate as () -> Unit,
            onChatItem as () -> Unit, onContextItem as () -> Unit,
            onSettings as Function1<Any?, Unit>, onScroll as Function2<Any?, Any?, Unit>,
            composer, 100859904, 48
        )
    }
}
