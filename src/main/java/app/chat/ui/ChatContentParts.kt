package app.chat.ui

import androidx.compose.runtime.Composable
import app.tasks.ReadyState
import app.tasks.ReleaseInfo
import app.tasks.UpdateManager

/**
 * What ChatContentLambda's notice reads of a release: its kind (the summary's level: "patch",
 * "release" or "major") and whether it is done (downloaded and ready to install).
 */
class ReleaseUpdate(val kind: String, val done: Boolean)

val ReleaseInfo.update: ReleaseUpdate
    get() = ReleaseUpdate(summary().level, (UpdateManager.state.value as? ReadyState)?.code == code)

/** The home column's notice of an unfinished patch: the small fix's card, downloaded and installed from there. */
@Composable
fun PatchNotice(release: ReleaseInfo) = UpdateScreens.updateCard(release)

/** The home column's notice of any other update: the banner, whose tap runs [onOpen]. */
@Composable
fun UpdateNotice(release: ReleaseInfo, onOpen: () -> Any?) = UpdateScreens.updateAvailableBanner(release) { onOpen() }
