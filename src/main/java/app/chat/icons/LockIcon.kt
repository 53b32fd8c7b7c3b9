package app.chat.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/** The app lock's icon (LockSettingsItem's row): Material's lock. */
val LockIcon: ImageVector get() = Icons.Filled.Lock
