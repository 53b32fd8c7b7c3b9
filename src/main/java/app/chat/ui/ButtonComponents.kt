package app.chat.ui

import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import java.io.File
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Shared pieces that the screens' Java and Kotlin parts call as ButtonComponents' members. */
object ButtonComponents {
    /**
     * The Lottie animation in [file], looping; [content] stands in its place while there is no file or it can't be
     * read (an animated emoji shows as the plain emoji until its animation is on the phone).
     */
    @JvmStatic
    @Composable
    fun showLottieAnimation(file: File?, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
        val composition = if (file == null) null else rememberLottieComposition(LottieCompositionSpec.File(file.path)).value
        if (composition == null) content()
        else LottieAnimation(composition, modifier, iterations = LottieConstants.IterateForever)
    }

    /** [text] with its web addresses tappable (ProofOfWorkParams' restarts): the chat's LinkifiedText. */
    @JvmStatic
    @Composable
    fun LinkifiedText(text: String, modifier: Modifier = Modifier) = app.chat.ui.LinkifiedText(text, modifier)

    /** A call link [link] in a dialog: Copy puts it on the clipboard, Close (or outside) calls [onDismiss]. */
    @JvmStatic
    @Composable
    fun CallLinkDialog(link: String, onDismiss: () -> Unit = {}) {
        val clipboard = androidx.compose.ui.platform.LocalClipboardManager.current
        androidx.compose.material3.AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                androidx.compose.material3.TextButton({
                    clipboard.setText(androidx.compose.ui.text.AnnotatedString(link)); onDismiss()
                }) { androidx.compose.material3.Text("Copy") }
            },
            dismissButton = { androidx.compose.material3.TextButton(onDismiss) { androidx.compose.material3.Text("Close") } },
            title = { androidx.compose.material3.Text("Call link") },
            text = { LinkifiedText(link) },
        )
    }

    /** A remove button's icon (ComposeRootLambda kind 0: the entry's IconButton in DustList). */
    @JvmField
    val buttonContent: @Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Close, "Remove")
    }

    /** The login's password dialog while [show]: the password after a recovery, else the whole login (loginSetupDialog). */
    @JvmStatic
    @Composable
    fun showPasswordDialog(show: Boolean, isRecovery: Boolean, onClose: () -> Unit, onSaved: () -> Unit = {}) {
        if (show) loginSetupDialog(isRecovery, onClose, onSaved)
    }

    /** A settings section: [title] over its [content] (the language page's "Translate messages"). */
    @JvmStatic
    @Composable
    fun section(title: String, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.padding(vertical = 8.dp)) {
            androidx.compose.material3.Text(title, color = AppColors.accent())
            content()
        }
    }

    /**
     * The attach panel (AnimatedVisibilityContent's content; ButtonRowContent is its restart). On [tab] "attach": its
     * entries, off where the account may post no media ([enabled] false); "View-once photo" turns to the tab
     * "once_photo" ([onTab]), whose timers send through [onMode] (the mode and its seconds; -1 switches to the mode "once_for", its own seconds).
     */
    @JvmStatic
    @Composable
    fun AttachmentPanel(
        tab: String, enabled: Boolean, selected: Boolean, onMedia: () -> Unit, onFile: () -> Unit, onPoll: () -> Unit,
        onLocation: () -> Unit, onOnceText: () -> Unit, onClose: () -> Unit, onSilent: () -> Unit, onSchedule: () -> Unit,
        onTab: (Any?) -> Unit, onMode: (Any?, Any?) -> Unit,
    ) {
        val entry: @Composable (String, Boolean, () -> Unit) -> Unit = { label, on, click ->
            androidx.compose.material3.TextButton(onClick = click, enabled = on) { ShowTextLine(label) }
        }
        androidx.compose.foundation.layout.Column(Modifier.padding(horizontal = 8.dp)) {
            if (tab == "once_photo") {
                ShowTextLine("View-once photo: it opens once, for")
                androidx.compose.foundation.layout.Row(Modifier.horizontalScroll(rememberScrollState())) {
                    for ((label, seconds) in listOf("As long as it is open" to 0, "10 s" to 10, "30 s" to 30)) entry(label, enabled) { onMode("once_photo", seconds) }
                    // Its own seconds: the mode only switches, to the "Visible for…" dialog (PortInputLambda).
                    entry("Visible for…", enabled) { onMode("once_for", -1) }
                    entry("All entries", true) { onTab("attach") }
                }
            } else {
                androidx.compose.foundation.layout.Row(Modifier.horizontalScroll(rememberScrollState())) {
                    entry("Photo or video", enabled, onMedia)
                    entry("File", enabled, onFile)
                    entry("View-once photo", enabled, ClickCallback(0, onTab) as () -> Unit)
                    entry("Poll", enabled, onPoll)
                    entry("Location", enabled, onLocation)
                }
                androidx.compose.foundation.layout.Row(Modifier.horizontalScroll(rememberScrollState())) {
                    entry("View-once message", true, onOnceText)
                    entry("Send without sound", true, onSilent)
                    entry("Schedule message", true, onSchedule)
                    entry("Close", true, onClose)
                }
            }
        }
    }

    /** AnimatedVisibilityContent's call of the panel, with its composer and changed ints (through ComposeCalls). */
    @JvmStatic
    fun AttachMenu(
        tab: String, enabled: Boolean, selected: Boolean, onMedia: () -> Unit, onFile: () -> Unit, onPoll: () -> Unit,
        onLocation: () -> Unit, onOnceText: () -> Unit, onClose: () -> Unit, onSilent: () -> Unit, onSchedule: () -> Unit,
        onTab: Function1<Any?, Unit>, onMode: Function2<Any?, Any?, Unit>, composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int,
    ) = app.compose.ComposeCalls.AttachmentPanel(tab, enabled, selected, onMedia, onFile, onPoll, onLocation, onOnceText, onClose, onSilent, onSchedule, onTab, onMode, composer, changed, changed1)

    /** A card offering something ([title], [subtitle]) with its two answers: take it ([onConfirm]) or not now ([onCancel]). */
    @JvmStatic
    @Composable
    fun PromoCard(title: String, subtitle: String?, onConfirm: () -> Any?, onCancel: () -> Any?) {
        androidx.compose.material3.Card(Modifier.padding(12.dp)) {
            androidx.compose.foundation.layout.Column(Modifier.padding(12.dp)) {
                androidx.compose.material3.Text(title, color = AppColors.accent())
                if (subtitle != null) androidx.compose.material3.Text(subtitle)
                androidx.compose.foundation.layout.Row {
                    androidx.compose.material3.TextButton({ onConfirm() }) { androidx.compose.material3.Text("OK") }
                    androidx.compose.material3.TextButton({ onCancel() }) { androidx.compose.material3.Text("Not now") }
                }
            }
        }
    }

    /** ComposeScreenContent's button, which drops the backup server being edited. */
    val buttonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { androidx.compose.material3.Text("Cancel") }
    /** ComposeScreenContent's field: the fallback backup server's address. */
    val textFieldLabel: @Composable () -> Unit = { app.lock.LockScreenLabels(0).invoke(androidx.compose.runtime.currentComposer, 0) }

    /** ScreenContent4 kind 2: the call menu's sheet, the call link maker (CallLinkSection), and Close. */
    @JvmStatic
    @Composable
    fun CallMenuSheet(onDismiss: () -> Unit) {
        androidx.compose.foundation.layout.Column(Modifier.padding(14.dp)) {
            CallLinkSection()
            androidx.compose.material3.TextButton(onClick = onDismiss) { androidx.compose.material3.Text("Close") }
        }
    }

    /** ScreenContent4 kind 3, beside the lock's nag banner: a sheet whose one button turns the app lock on ([onAction]). */
    @JvmStatic
    @Composable
    fun ActionSheet(onAction: () -> Unit) {
        androidx.compose.foundation.layout.Column(Modifier.padding(14.dp)) {
            androidx.compose.material3.Text("Protect your chats: turn on the app lock")
            androidx.compose.material3.TextButton(onClick = onAction) { androidx.compose.material3.Text("Turn on") }
        }
    }

    /** ComposeSectionLambda kind 0 (its restart): a one-line field holding [text], each edit to [onCommit], the keyboard's Done to [onConfirm]. */
    @JvmStatic
    @Composable
    fun renderTextInput(text: String, onCommit: (String) -> Unit, modifier: Modifier, onConfirm: () -> Unit) {
        androidx.compose.material3.OutlinedTextField(
            text, onCommit, modifier, singleLine = true,
            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(imeAction = androidx.compose.ui.text.input.ImeAction.Done),
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { onConfirm() })
        )
    }

    // ChatInfoContent's slots: its fields' labels and prefix (MemberScreens, LabelContent's save icon) and its buttons'
    // labels (ActionButtonContent, ButtonContent's "Reset secure session").
    @JvmField val groupNameLabel: Function2<Any?, Any?, Any?> = MemberScreens(16)
    @JvmField val saveNameIcon: Function2<Any?, Any?, Any?> = LabelContent(6)
    @JvmField val memberNameLabel: Function2<Any?, Any?, Any?> = MemberScreens(14)
    @JvmField val memberNamePrefix: Function2<Any?, Any?, Any?> = MemberScreens(15)
    @JvmField val addMemberLabel: Function3<Any?, Any?, Any?, Any?> = ActionButtonContent(20)
    @JvmField val groupActionLabel: Function3<Any?, Any?, Any?, Any?> = ActionButtonContent(21)
    @JvmField val chatActionLabel: Function3<Any?, Any?, Any?, Any?> = ActionButtonContent(22)
    @JvmField val directChatActionLabel = (@Composable { row: androidx.compose.foundation.layout.RowScope -> ButtonContent(7)(row) }) as androidx.compose.runtime.internal.ComposableLambda

    /** SectionContent kind 0's button, which opens the system's notification settings of the app (ActionRunner2 kind 5). */
    val sectionButtonContent = (@Composable { _: androidx.compose.foundation.layout.RowScope -> ShowTextLine("Notification settings") }) as androidx.compose.runtime.internal.ComposableLambda
    /** SectionContent's map button, which clears the map cache (ActionRunner2 kind 6). */
    val mapButtonContent = (@Composable { _: androidx.compose.foundation.layout.RowScope -> ShowTextLine("Clear map cache") }) as androidx.compose.runtime.internal.ComposableLambda

    /** A sheet's full-width Done button's content (SheetLambda's audience list). */
    @JvmField
    val buttonStyle = (@Composable { _: androidx.compose.foundation.layout.RowScope -> androidx.compose.material3.Text("Done") }) as androidx.compose.runtime.internal.ComposableLambda
}
