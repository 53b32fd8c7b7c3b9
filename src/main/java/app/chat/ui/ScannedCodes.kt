package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** A code the camera read ([code]): the scanner ([scanning]) closes, the code is kept in [scanned] and handed to [onCode]. */
fun handleScannedCode(scope: CoroutineScope, scanned: MutableState<Any?>, scanning: MutableState<Any?>, onCode: (Any?) -> Any?, code: String) {
    scanning.value = false
    scanned.value = code
    onCode(code)
}

/** An invite the camera read ([code]): kept in [scanned], the earlier content and the scan request cleared, the sheet shown. */
fun handleScannedInvite(sheet: MutableState<Any?>, scanned: MutableState<Any?>, content: MutableState<Any?>, requestScan: MutableState<Any?>, code: String) {
    scanned.value = code
    content.value = null
    requestScan.value = false
    sheet.value = true
}
