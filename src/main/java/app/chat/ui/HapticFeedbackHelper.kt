package app.chat.ui

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableIntState

/**
 * Тактильный отклик для заданного View.
 *
 * CONFIRM доступен с API 30, поэтому на старых устройствах используется VIRTUAL_KEY.
 */
class HapticFeedbackHelper(val view: View) {
  fun performConfirm() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
    } else {
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
  }

  fun performLongPress() {
    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
  }

  fun performKeyTap() {
    // This is the same constant as the pre-API-30 branch of performConfirm, so on those devices a
    // confirm and a key tap feel alike.
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
  }

  /** Switches [tab] to [index], with a key tap (OptionAction). */
  fun selectOption(tab: MutableIntState, index: Int) {
    OptionAction(this, tab, index).invoke()
  }
}
