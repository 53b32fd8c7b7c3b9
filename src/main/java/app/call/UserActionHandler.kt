/*
 * Acts as a string callback for CallActivity. Mode 0 passes the string to requireMicrophone inside
 * a GroupCallAction. Any other mode opens MainActivity on chat "u:" plus the string, then closes
 * the call screen with a fade.
 */
package app.call

import android.app.PendingIntent
import android.content.Intent
import com.evdezo.chat.MainActivity
import com.evdezo.chat.call.CallActivity

class UserActionHandler(private val activity: CallActivity, private val mode: Int) : (String) -> Unit {
    override fun invoke(u: String) {
        when (mode) {
            0 -> {
                activity.requireMicrophone(GroupCallAction(u, 0))
            }
            else -> {
                runCatching {
                    val key = "u:$u"
                    val intent = Intent(activity, MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("chat", key)
                    // The request code is the key's hashCode, so it varies by chat; failures
                    // building or sending the intent are swallowed and the activity still
                    // finishes.
                    val pending = PendingIntent.getActivity(activity, key.hashCode(), intent, 201326592)
                    pending.send()
                }
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
