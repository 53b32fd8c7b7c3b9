/*
 * Builds the Compose screens that offer a new app release: a banner, an expandable card, three
 * dialog styles and a dialog that checks for a release first. Each screen that can start a
 * download calls rememberDownloadState. It narrows the shared UpdateManager.state flow to the
 * release on screen and pairs it with a DownloadController kept per release code. The screen then
 * draws labels, progress and buttons from that state and sends clicks to controller.onAction.
 * updateCheckDialog hands a found release to updateContent, which picks the dialog style from the
 * release summary.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Build
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.chat.ui.AppTheme
import app.tasks.FailureState
import app.tasks.IdleState
import app.tasks.fetchVersionManifest
import app.tasks.Note
import app.tasks.ReadyState
import app.tasks.ReleaseInfo
import app.tasks.RunningState
import app.tasks.TaskState
import app.tasks.UpdateManager
import java.util.Locale
import core.ThemeAccent

/**
 * Holds no state of its own beyond constant colours and styles. All download state comes from
 * UpdateManager.state and from the per-release controllers.
 */
object UpdateScreens {

    /**
     * Keys must match Note.category exactly, in lower case. categoryHeader draws no header for a
     * category missing here. changelogList falls back to the theme accent for it.
     */
    val categoryColors = mapOf(
        "added" to Color(0xFF7EE2A8),
        "improved" to Color(0xFF8EC5FF),
        "changed" to Color(0xFFC9CDD4),
        "fixed" to Color(0xFFFFC27A),
        "security" to Color(0xFFD7A6FF),
        "removed" to Color(0xFFFF9A9A),
    )
    /**
     * Faint white used for the fallback panel border in applyHighlight and for the divider lines
     * in changelogList.
     */
    val highlightTint = Color.White.copy(alpha = 0.07f)

    // Keeps version strings and counts left-to-right in every locale.
    val ltrStyle = TextStyle(textDirection = TextDirection.Ltr)

    /**
     * Must be called from composition. It reads LocalContext and registers effects, and it can
     * show its own permission and mobile-data dialogs on top of the caller's screen. Every caller
     * gets back the controller and the filtered state, and must route clicks through that
     * controller.
     */
    @Composable
    fun rememberDownloadState(info: ReleaseInfo): Pair<DownloadController, TaskState> {
        val ctx = LocalContext.current
        // The release code is the identity used for both remembering the controller and filtering
        // the shared download state.
        val code = info.code
        // The controller survives recomposition and is rebuilt only when the code changes. A new
        // ReleaseInfo with the same code keeps the old controller.
        val controller = remember(code) { DownloadController(info) }
        // UpdateManager.state is a single flow for the whole app. It may describe a download of
        // some other release, which the filter below removes.
        val state = UpdateManager.state.collectAsState().value
        // Only a download of this very release counts.
        val matching = when {
            // Example: if the flow holds RunningState for code 12 while this screen shows code 13,
            // matching is null and the screen sees IdleState.
            state is RunningState && state.code == code -> state
            state is ReadyState && state.code == code -> state
            state is FailureState && state.code == code -> state
            else -> null
        }
        // Collapses every non-matching or unrelated state to IdleState, so callers only handle
        // four cases.
        val dl = matching ?: IdleState
        // Keyed on dl, so the controller is told again each time the filtered state changes by
        // equality. Two emissions that are equal do not re-trigger it.
        LaunchedEffect(dl) { controller.onStateChanged(dl, ctx) }
        // Runs on each resume of the hosting lifecycle, for example when the user comes back from
        // a settings screen. The controller gets the current state and context.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { controller.onResume(dl, ctx) }
        // Driven by a mutable state flag on the controller. Setting it to false is the only way
        // the dialog closes here.
        if (controller.showPermissionDialog.value) {
            // The settings button passes the current state, so the controller can act on it after
            // the user returns.
            glassDialog(
                onDismissRequest = { controller.showPermissionDialog.value = false },
                confirmButton = {
                    TextButton(onClick = { controller.openInstallSettings(ctx, dl) }) { Text("Open settings") }
                },
                dismissButton = {
                    TextButton(onClick = { controller.showPermissionDialog.value = false }) { Text("Not now") }
                },
                title = { Text("Allow installs") },
                text = { Text("Allow installing apps to finish updating to RA1 ${info.name}.") },
            )
        }
        // Set by the controller when a download is held back; both the dismiss paths clear it
        // without starting anything.
        if (controller.meteredBlocked.value) {
            // On mobile data: the size, then Download now or wait for Wi-Fi.
            glassDialog(
                onDismissRequest = { controller.meteredBlocked.value = false },
                confirmButton = {
                    TextButton(onClick = { controller.downloadAnyway(ctx, dl) }) { SettingsContentLambda(14)(this, currentComposer, 0) }
                },
                dismissButton = {
                    TextButton(onClick = { controller.meteredBlocked.value = false }) { SettingsContentLambda(16)(this, currentComposer, 0) }
                },
                title = { ComposableScreenLambda(6)(currentComposer, 0) },
                text = { UpdateDialogContent(info, 0)(currentComposer, 0) },
            )
        }
        // Callers destructure this pair as (controller, dl).
        return Pair(controller, dl)
    }

    /**
     * Gives panels their surface. With AppTheme enabled it delegates to glassPanelModifier at
     * strength 0.7 using the glass tint. Otherwise it clips to the shape, fills with the colour
     * halfway between glass tint and glass shade (lerp at 0.5), and adds a 1 dp highlightTint
     * border.
     */
    fun Modifier.applyHighlight(shape: RoundedCornerShape): Modifier =
        if (AppTheme.isEnabled()) {
            glassPanelModifier(0.7f, ThemeColors.glassTint(), this, shape)
        } else {
            clip(shape)
                .background(lerp(ThemeColors.glassTint(), ThemeColors.glassShade(), 0.5f))
                .border(1.dp, highlightTint, shape)
        }

    /**
     * Button text for a release, by download state. Progress 0.427 gives "Downloading 42%" because
     * toInt truncates. A ready file reads "Install" only if Android already lets this app request
     * package installs, else "Allow install". Any failure reads "Retry". Idle reads the caller's
     * verb plus the formatted size.
     */
    fun statusLabel(dl: TaskState, info: ReleaseInfo, ctx: Context, verb: String): String = when (dl) {
        is RunningState -> "Downloading " + (dl.progress * 100).toInt() + "%"
        is ReadyState -> if (ctx.packageManager.canRequestPackageInstalls()) "Install" else "Allow install"
        is FailureState -> "Retry"
        else -> verb + " \u00b7 " + ThemeColors.formatSize(info.size)
    }

    /**
     * Draws nothing unless the state is a failure, so callers can place it unconditionally.
     */
    @Composable
    fun downloadStatusText(dl: TaskState) {
        if (dl is FailureState) {
            // A mismatch failure shows its message as is. Any other failure gets the "Download
            // stopped: " prefix and the amber colour instead of ThemeColors.success.
            val msg = if (dl.mismatch) dl.message else "Download stopped: " + dl.message
            Text(text = msg, modifier = Modifier.fillMaxWidth(), color = if (dl.mismatch) ThemeColors.success else Color(0xFFFFC27A), fontSize = 12.5.sp, textAlign = TextAlign.Center)
        }
    }

    /**
     * Lists notes grouped by category. groupBy keeps categories in the order they first appear in
     * notes. compact hides the body lines. extra is a count of notes not passed in, and is shown
     * as a trailing line only when positive.
     */
    @Composable
    fun notesSection(notes: List<Note>, compact: Boolean, extra: Int = 0) {
        val grouped = notes.groupBy { it.category }
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            grouped.forEach { (category, items) ->
                Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    // Returns without drawing for a category that has no colour, but the items
                    // below it are still listed.
                    categoryHeader(category)
                    items.forEach { section ->
                        Row(verticalAlignment = Alignment.Top) {
                            Box(modifier = Modifier.padding(top = 7.dp, end = 8.dp).size(5.dp).clip(CircleShape).background(ThemeColors.accent().copy(alpha = 0.7f)))
                            Column {
                                Text(text = section.title, color = Color.White, fontSize = 13.5.sp, fontWeight = FontWeight.Medium)
                                if (!compact) {
                                    val body = section.body
                                    // Blank bodies are skipped entirely. Others get only their
                                    // first character upper-cased, the rest is left as written.
                                    if (body.isNotBlank()) {
                                        Text(text = body.replaceFirstChar { it.uppercase() }, color = ThemeColors.text(), fontSize = 12.5.sp, lineHeight = 17.sp)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Zero or negative extra adds no line.
            if (extra > 0) {
                Text(text = "+ $extra more in Release notes", color = ThemeColors.text(), fontSize = 12.sp)
            }
        }
    }

    /**
     * Renders a coloured, upper-cased, monospace pill. Locale.ROOT keeps the upper-casing the same
     * in every locale.
     */
    @Composable
    fun categoryHeader(cat: String) {
        val label = categoryColors[cat] ?: return
        Text(
            text = cat.uppercase(Locale.ROOT),
            modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(label.copy(alpha = 0.12f)).padding(horizontal = 7.dp, vertical = 3.dp),
            color = label,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 1.2.sp,
        )
    }

    /**
     * Reads UpdateManager.state directly rather than through rememberDownloadState, so it shows no
     * dialogs and holds no controller. It only reflects progress and hands the click to onClick.
     */
    @Composable
    fun updateAvailableBanner(info: ReleaseInfo, onClick: () -> Unit) {
        val state by UpdateManager.state.collectAsState()
        val code = info.code
        // True only when the ready download belongs to this release code; a null cast gives null,
        // which never equals the code.
        val downloaded = (state as? ReadyState)?.code == code
        val running = (state as? RunningState)?.takeIf { it.code == code }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(ThemeColors.surface())
                .clickable(onClickLabel = "Open update", role = Role.Button, onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Rounded.SystemUpdate, contentDescription = null, tint = ThemeColors.accent())
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = "RA1 " + info.name + (if (downloaded) " downloaded" else " is available"), modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            // Priority is running percentage, then INSTALL, then UPDATE. Example: progress 0.5
            // shows "50%" even though the title still says "is available".
            Text(text = if (running != null) "${(running.progress * 100).toInt()}%" else if (downloaded) "INSTALL" else "UPDATE", color = ThemeColors.accent(), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Collapsible card for a release. The header row toggles the notes. The expanded part adds
     * compact notes, progress, failure text and the action buttons wired to the release's
     * controller.
     */
    @Composable
    fun updateCard(info: ReleaseInfo) {
        val ctx = LocalContext.current
        val (controller, dl) = rememberDownloadState(info)
        // Plain remember with no key, so the card starts collapsed again whenever it leaves
        // composition.
        var open by remember { mutableStateOf(false) }
        val summary = info.summary()
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).applyHighlight(RoundedCornerShape(14.dp)).animateContentSize()) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable(onClickLabel = if (open) "Hide notes" else "Show notes") { open = !open }
                    .padding(start = 12.dp, top = 9.dp, end = 10.dp, bottom = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(28.dp).clip(RoundedCornerShape(9.dp)).background(ThemeColors.accent().copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Rounded.Build, contentDescription = null, modifier = Modifier.size(16.dp), tint = ThemeColors.accent())
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = "Small fix ready", fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    Text(text = info.name + " \u00b7 " + ThemeColors.formatSize(info.size), color = ThemeColors.text(), fontSize = 11.5.sp, style = ltrStyle)
                }
                // Download state wins over the open flag. A running download shows its percentage
                // and a ready file shows INSTALL, and only otherwise does the label follow HIDE or
                // VIEW.
                val label = if (dl is RunningState) "${(dl.progress * 100).toInt()}%" else if (dl is ReadyState) "INSTALL" else if (open) "HIDE" else "VIEW"
                Text(text = label, color = ThemeColors.accent(), fontSize = 12.5.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp)
            }
            if (open) {
                Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 6.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Compact mode shows titles only. summary.more becomes the "+ N more" line.
                    notesSection(summary.notes, true, summary.more)
                    (dl as? RunningState)?.let { run -> LinearProgressIndicator(progress = { run.progress }, modifier = Modifier.fillMaxWidth(), color = ThemeColors.accent()) }
                    downloadStatusText(dl)
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // While a download runs, the left button cancels it through UpdateManager
                        // instead of collapsing the card.
                        if (dl is RunningState) {
                            TextButton(onClick = { UpdateManager.cancelDownload() }) { Text("Cancel") }
                        } else {
                            TextButton(onClick = { open = false }) { Text("Hide") }
                        }
                        // Disabled while running, so the controller is never asked to act
                        // mid-download from here.
                        TextButton(onClick = { controller.onAction(ctx, dl) }, enabled = dl !is RunningState) {
                            Text(statusLabel(dl, info, ctx, "Update"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a fixed starting version, an arrow and the release name. The semantics description
     * gives screen readers a spoken sentence instead of the arrow.
     */
    @Composable
    fun versionTransition(info: ReleaseInfo, accent: Color = ThemeColors.text()) {
        Text(
            text = "5.3.0 \u2192 " + info.name,
            modifier = Modifier.semantics { contentDescription = "Update from 5.3.0 to " + info.name },
            color = accent,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            style = ltrStyle,
        )
    }

    // Drawable picked by the position of the current theme.
    fun updateIconRes(): Int = when (AppTheme.currentTheme().ordinal) {
        // Theme positions 1 to 3 each map to their own resource. Any other position, including 0,
        // uses the else branch.
        1 -> 2131231005
        2 -> 2131231003
        3 -> 2131231004
        else -> 2131231002
    }

    // Color matrix that scales alpha by 1.12 and lowers it by 30.
    val contrastMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1f, 0f, 0f,
        0f, 0f, 0f, 1.12f, -30f,
    )

    /**
     * Non-critical, non-major release dialog with full note bodies. It can be closed at any time,
     * including during a download, through outside dismissal or Later.
     */
    @Composable
    fun optionalUpdateDialog(info: ReleaseInfo, onClose: () -> Unit) {
        val context = LocalContext.current
        val (controller, dl) = rememberDownloadState(info)
        val summary = info.summary()
        // One lambda is shared by outside dismissal and the Later button, so both close the same
        // way.
        val dismiss = { onClose() }
        GlassDialog(onDismissRequest = dismiss) {
            Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(text = "RA1 ${info.name} is available", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                versionTransition(info)
                notesSection(summary.notes, false, summary.more)
                downloadStatusText(dl)
                // The progress bar appears under the button only while the release's download is
                // running.
                downloadButton(text = statusLabel(dl, info, context, "Download update"), progress = (dl as? RunningState)?.progress) { controller.onAction(context, dl) }
                verifiedSignatureNote()
                TextButton(onClick = dismiss, modifier = Modifier.fillMaxWidth()) { Text("Later") }
            }
        }
    }

    /**
     * Dialog for a critical release. While a download runs it cannot be closed: an outside dismiss
     * is ignored and Later is disabled.
     */
    @Composable
    fun updateDialog(info: ReleaseInfo, onClose: () -> Unit) {
        val context = LocalContext.current
        val (controller, dl) = rememberDownloadState(info)
        val summary = info.summary()
        // onClose is only reached from the dismiss paths, never from the download button.
        glassDialog(
            onDismissRequest = { if (dl !is RunningState) onClose() },
            confirmButton = {
                downloadButton(text = statusLabel(dl, info, context, "Download update"), progress = (dl as? RunningState)?.progress) { controller.onAction(context, dl) }
            },
            dismissButton = {
                TextButton(onClick = { onClose() }, enabled = dl !is RunningState) { Text("Later") }
            },
            icon = { Icon(Icons.Rounded.Build, contentDescription = null, tint = ThemeColors.accent()) },
            // A critical release: the security-fix heading with its version and size.
            title = { UpdateDialogContent(info, 1)(currentComposer, 0) },
            text = {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Full bodies, not compact, with the "+ N more" line from the summary.
                    notesSection(summary.notes, false, summary.more)
                    downloadStatusText(dl)
                }
            },
        )
    }

    /**
     * Full-width action button. Under the HOLO accent it uses a dark fill, light text and an
     * accent border; otherwise it fills with the accent and uses onAccent for text. A null
     * progress means no bar is drawn.
     */
    @Composable
    fun downloadButton(text: String, progress: Float?, onClick: () -> Unit) {
        // Compared against the current theme on each composition, so a theme change restyles the
        // button on the next recomposition.
        val holo = AppTheme.currentTheme() == ThemeAccent.HOLO
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (holo) Color(0xFF1A1D22) else ThemeColors.accent(),
                contentColor = if (holo) Color(0xFFEEF2F7) else ThemeColors.onAccent(),
            ),
            border = if (holo) BorderStroke(1.dp, ThemeColors.accent().copy(alpha = 0.55f)) else null,
        ) {
            Text(text)
        }
        if (progress != null) {
            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(top = 2.dp), color = ThemeColors.accent())
        }
    }

    /**
     * Detailed changelog grouped by category in first-appearance order. Each group gets a header
     * with a rule and an item count, then a panel where items are separated by divider lines.
     */
    @Composable
    fun changelogList(list: List<Note>) {
        val byCategory = list.groupBy { it.category }
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(20.dp)) {
            byCategory.forEach { (category, items) ->
                val stripe = categoryColors[category] ?: ThemeColors.accent()
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(modifier = Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(text = category.uppercase(Locale.ROOT), color = stripe, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, letterSpacing = 1.6.sp)
                        Box(modifier = Modifier.padding(horizontal = 10.dp).weight(1f).height(1.dp).background(highlightTint))
                        Text(text = items.size.toString(), color = ThemeColors.text(), fontSize = 12.sp, style = ltrStyle)
                    }
                    Column(modifier = Modifier.fillMaxWidth().applyHighlight(RoundedCornerShape(16.dp))) {
                        items.forEachIndexed { idx, section ->
                            if (idx > 0) Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(highlightTint))
                            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp)) {
                                Box(modifier = Modifier.padding(top = 7.dp, end = 14.dp).size(7.dp).clip(CircleShape).background(stripe))
                                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                    Text(text = section.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)
                                    val body = section.body
                                    if (body.isNotBlank()) Text(text = body.replaceFirstChar { it.uppercase() }, color = ThemeColors.text(), fontSize = 13.sp, lineHeight = 18.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Full-screen-style dialog for a major release. It shows the whole changelog with no "+ N
     * more" trimming, plus the download button and signature note.
     */
    @Composable
    fun majorUpdateSheet(info: ReleaseInfo, onClose: () -> Unit) {
        val ctx = LocalContext.current
        val (controller, dl) = rememberDownloadState(info)
        info.summary()
        // Default DialogProperties, so outside taps and back both call onClose, even during a
        // download.
        Dialog(onDismissRequest = onClose, properties = DialogProperties()) {
            Column(modifier = Modifier.fillMaxWidth().applyHighlight(RoundedCornerShape(20.dp)).padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "RA1 ${info.name}", modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    versionTransition(info)
                }
                changelogList(info.summary().notes)
                downloadStatusText(dl)
                downloadButton(text = statusLabel(dl, info, ctx, "Download release"), progress = (dl as? RunningState)?.progress) { controller.onAction(ctx, dl) }
                verifiedSignatureNote()
                TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text("Later") }
            }
        }
    }

    /**
     * Small lock line shown under the download button. The signed flag only switches between two
     * fixed texts.
     */
    @Composable
    fun verifiedSignatureNote(signed: Boolean = false) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Lock, contentDescription = null, modifier = Modifier.size(12.dp), tint = ThemeColors.text())
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = if (signed) "Signed by your RA1 server \u00b7 verified before install" else "Signed \u00b7 verified before install", color = ThemeColors.text(), fontSize = 11.5.sp)
        }
    }

    /**
     * Shows a checking dialog until CheckUpdateCoroutine updates stage, found and error. Then it
     * either swaps itself for the matching release dialog or shows a result line.
     */
    @Composable
    fun updateCheckDialog(info: ReleaseInfo?, onDismiss: () -> Unit) {
        // All three holders use remember without keys, so a later change to the info argument is
        // not picked up while this dialog stays in composition.
        val found = remember { mutableStateOf(info) }
        // A release already known is shown at once; CheckUpdateCoroutine then skips the server.
        val stage = remember { mutableStateOf(if (info != null) "available" else "checking") }
        val error = remember { mutableStateOf<String?>(null) }
        // Keyed on Unit, so the check coroutine starts once per entry into composition and is
        // cancelled when the dialog leaves.
        LaunchedEffect(Unit) { CheckUpdateCoroutine(info, found, stage, error)(this) }
        // Once stage becomes "available" this composable renders only the release dialog and
        // returns early, skipping the checking dialog entirely.
        if (stage.value == "available") {
            updateContent(found.value!!, onDismiss)
            return
        }
        glassDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text(if (stage.value == "checking") "Cancel" else "OK") }
            },
            title = { Text(if (stage.value == "checking") "Checking for updates" else "Updates") },
            text = {
                if (stage.value == "checking") {
                    // No progress argument, so the bar is indeterminate while checking.
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = ThemeColors.accent())
                } else {
                    // error is set only after a failure. A "latest" result always shows the default line.
                    Text(text = error.value ?: "You're on the latest version.", fontSize = 14.sp)
                }
            },
        )
    }

    /**
     * Picks the dialog style from the release summary. critical is tested first, so a critical
     * release uses updateDialog even if its level is "major"; any other level falls through to the
     * optional dialog.
     */
    @Composable
    fun updateContent(info: ReleaseInfo, onClose: () -> Unit) {
        when {
            info.summary().critical -> updateDialog(info, onClose)
            info.summary().level == "major" -> majorUpdateSheet(info) { onClose() }
            else -> optionalUpdateDialog(info, onClose)
        }
    }
}
