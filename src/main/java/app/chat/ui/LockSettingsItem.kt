/*
 * Builds the app-lock settings entry as a three-argument function. invoke casts its untyped scope,
 * Composer and changed arguments and passes itself to one of two ComposeCalls entry points, chosen
 * by kind. The row reads the lock state from AppAccessor.lock whenever it composes. The row and
 * the banner share one onClick, so both lead to the same action.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.icons.LockIcon

class LockSettingsItem(val onClick: () -> Unit) : Function3<Any?, Any?, Any?, Unit> {
	/** Which content a built item lays out: 0 the list's banner above the rows (LazyMessageList), 1 the settings row (ComposeBlockLambda). */
	private var kind = 1

	/**
	 * The primary constructor leaves kind at 1, so only this constructor can select the banner
	 * layout.
	 */
	constructor(onClick: () -> Unit, kind: Int) : this(onClick) { this.kind = kind }

	override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
		// Only kind 0 picks the banner; any other value goes to lockContent. An argument of the
		// wrong type, such as a changed value that is not an Int, throws ClassCastException here.
		if (kind == 0) app.compose.ComposeCalls.lockAboveContent(this, scope as LazyItemScope, composer as androidx.compose.runtime.Composer, changed as Int)
		else app.compose.ComposeCalls.lockContent(this, scope as ColumnScope, composer as androidx.compose.runtime.Composer, changed as Int)
	}

	// Clickable row: lock icon, title with the current lock mode, trailing arrow
	@Composable
	fun ColumnScope.Content() {
		Row(
			modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Icon(LockIcon, contentDescription = null, tint = ChatThemes.getPrimaryColor())
			Spacer(Modifier.width(12.dp))
			// weight(1f) gives the text column all the width the icons leave, which pushes the
			// arrow to the row's end.
			Column(modifier = Modifier.weight(1f)) {
				Text(
					"App lock",
					fontWeight = FontWeight.Medium
				)
				// For example, a locked app whose getLockMethod returns "voice" shows "On · Secret
				// voice"; an unlocked app shows the setup hint instead of a method.
				val status = if (AppAccessor.lock.isLocked) {
					val label = when (AppAccessor.lock.getLockMethod()) {
						"pin" -> "PIN"
						"bio" -> "Fingerprint / face"
						"voice" -> "Secret voice"
						"file" -> "Secret file"
						else -> "Off"
					}
					"On \u00b7 " + label
				} else {
					"Off \u2014 PIN, fingerprint or secret voice"
				}
				Text(
					status,
					color = ChatThemes.getPrimaryColor(),
					fontSize = 13.sp
				)
			}
			Icon(
				Icons.AutoMirrored.Rounded.KeyboardArrowRight,
				contentDescription = null,
				tint = ChatThemes.getPrimaryColor()
			)
		}
	}

	@Composable
	fun LazyItemScope.AboveContent() {
		SectionHeader()
		LockNagBanner(onClick = onClick)
	}
}
