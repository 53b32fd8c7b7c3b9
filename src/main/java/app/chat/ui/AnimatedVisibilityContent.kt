/*
 * Composes the attach panel body. It keeps the selected tab in remembered state, builds the menu's
 * callbacks and caches each one in the composer, then passes them to ButtonComponents.AttachMenu
 * along with the tab and an enabled flag. Each remembered value is read from the composer's slots
 * in call order, so these blocks must keep their order between compositions. Moving, adding or
 * removing one shifts which cached object each read gets back. A callback is rebuilt only when an
 * input it captures is reported changed; otherwise the cached one is reused.
 */
package app.chat.ui

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Content of the animated attach panel: remembers its callbacks and draws
 * [ButtonComponents.AttachMenu] with the selected tab ("attach" by default).
 */
class AnimatedVisibilityContent(
    val chat: Chat,
    val primaryLauncher: ActivityResultLauncher<Any?>,
    val secondaryLauncher: ActivityResultLauncher<Any?>,
    val view: View,
    val chatId: String,
    val chatState: MutableState<Any?>,
    val chatClient: HapticFeedbackHelper,
    val accountManager: AccountManager,
    val context: Context,
    val itemIds: IntArray,
    val extraLauncher: ActivityResultLauncher<Any?>,
    val requestedTab: MutableState<Any?>,
    val toggleState: MutableState<Any?>,
    val viewState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
    val listState: MutableState<Any?>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The tab state is created with "attach" only when the slot is empty, so later
        // compositions read back the same state object and the tab survives recomposition.
        var tabValue = composer.rememberedValue()
        val empty = Composer.Empty
        if (tabValue === empty) {
            tabValue = mutableStateOf<Any?>("attach", structuralEqualityPolicy())
            composer.updateRememberedValue(tabValue)
        }
        val tab = tabValue as MutableState<Any?>

        // A tab requested from outside replaces the remembered one
        val requested = requestedTab.value as String?
        if (requested != null) {
            // This runs on every composition while requestedTab holds a value, so it overrides any
            // tab chosen inside the menu until requestedTab changes. When requestedTab is null,
            // the remembered tab stays.
            tab.value = requested
        }
        val selectedTab = tab.value as String
        // A read-only chat passes enabled = false to the menu.
        val enabled = !chat.isReadOnly()

        val primaryChanged = composer.changedInstance(primaryLauncher)
        var onPrimary = composer.rememberedValue()
        // The action is rebuilt only when primaryLauncher is a different instance. Otherwise the
        // cached LaunchPickerAction is reused, so the menu gets the same callback object each
        // time.
        if (primaryChanged || onPrimary === empty) {
            onPrimary = LaunchPickerAction(primaryLauncher, requestedTab, 0)
            composer.updateRememberedValue(onPrimary)
        }

        val secondaryChanged = composer.changedInstance(secondaryLauncher)
        var onSecondary = composer.rememberedValue()
        if (secondaryChanged || onSecondary === empty) {
            onSecondary = LaunchPickerAction(secondaryLauncher, requestedTab, 1)
            composer.updateRememberedValue(onSecondary)
        }

        var onReset = composer.rememberedValue()
        // This action is built only once. Its captured values are MutableState holders, and none
        // of them is checked for change here; the same holds for onStateUpdate and onSettings
        // below.
        if (onReset === empty) {
            onReset = StateResetAction(requestedTab, toggleState, 4)
            composer.updateRememberedValue(onReset)
        }

        val viewChanged = composer.changedInstance(view)
        var onView = composer.rememberedValue()
        if (viewChanged || onView === empty) {
            onView = ActionTask(requestedTab, view, viewState, 4)
            composer.updateRememberedValue(onView)
        }

        // This uses or, not ||, so both composer.changedInstance(chat) and composer.changed(chatId) are always called,
        // even when the first is true.
        val chatChanged = composer.changedInstance(chat) or composer.changed(chatId)
        var onToggleChat = composer.rememberedValue()
        if (chatChanged || onToggleChat === empty) {
            onToggleChat = ToggleChat(chat, chatId, requestedTab)
            composer.updateRememberedValue(onToggleChat)
        }

        var onStateUpdate = composer.rememberedValue()
        if (onStateUpdate === empty) {
            onStateUpdate = StateToggleAction2(6, requestedTab)
            composer.updateRememberedValue(onStateUpdate)
        }

        // composer.changed compares chatState by equality, while changedInstance compares the
        // other inputs by identity. Any one of them reporting true rebuilds onChatItem.
        val clientChanged = composer.changed(chatState) or composer.changedInstance(chatClient) or
            composer.changedInstance(accountManager) or composer.changed(chatId)
        var onChatItem = composer.rememberedValue()
        if (clientChanged || onChatItem === empty) {
            onChatItem = ChatItemCallback(chatClient, accountManager, chatId, requestedTab, chatState, resultState)
            composer.updateRememberedValue(onChatItem)
        }

        val contextChanged = composer.changed(chatState) or composer.changedInstance(context) or
            composer.changedInstance(accountManager) or composer.changed(chatId)
        var onContextItem = composer.rememberedValue()
        if (contextChanged || onContextItem === empty) {
            // This is the same ChatItemCallback type as onChatItem, but built from context instead
            // of chatClient, so it has its own change check and its own slot.
            onContextItem = ChatItemCallback(context, requestedTab, chatState, accountManager, chatId, resultState)
            composer.updateRememberedValue(onContextItem)
        }

        var onSettings = composer.rememberedValue()
        if (onSettings === empty) {
            onSettings = SettingsUpdater(6, requestedTab)
            composer.updateRememberedValue(onSettings)
        }

        // The check covers every input ModeSelectListener captures except listState, requestedTab
        // and resultState. For example, a new itemIds array with the same contents is still a
        // different instance and rebuilds the listener.
        val scrollChanged = composer.changed(chatState) or composer.changedInstance(chatClient) or composer.changedInstance(accountManager) or
            composer.changed(chatId) or composer.changedInstance(itemIds) or composer.changedInstance(extraLauncher)
        var onScroll = composer.rememberedValue()
        if (scrollChanged || onScroll === empty) {
            onScroll = ModeSelectListener(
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
            composer.updateRememberedValue(onScroll)
        }

        // Each cast assumes its slot holds the callback built above for it, which is true only
        // while the read order matches the write order.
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
