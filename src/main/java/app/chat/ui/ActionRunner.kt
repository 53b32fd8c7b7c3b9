/*
 * Packs one of four UI actions into a single no-argument function object. Each constructor stores
 * only the states and services its action needs and fixes kind, and invoke then switches on kind.
 * Kinds 0 and 2 raise busy and launch a runner in scope. Kind 1 calls onSendAction directly and
 * never touches scope. Kind 3 checks a panic PIN before launching the panic runner.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher
import app.security.PanicRunner
import app.security.ProfileSetupRunner
import app.backup.AppAccessor
import app.tasks.AccountManager
import com.evdezo.chat.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind selects which of the four actions this runner performs when invoked
internal class ActionRunner : () -> Unit {
    /**
     * Only the constructors set this: the first to 0, the second to 2, the third to 1 and the
     * fourth to 3. Each branch of invoke reads only the fields its own constructor filled, which
     * is what lets the !! there succeed.
     */
    private var kind: Int = 0
    /**
     * Holds a Context for kind 0 and a String for kinds 1 and 2, while kind 3 leaves it null.
     * invoke casts it back according to kind.
     */
    private var key: Any? = null
    private var input: MutableState<String>? = null
    private var busy: MutableState<Boolean>? = null
    private var error: MutableState<String?>? = null
    /**
     * These boolean flags are handed straight to whichever runner a kind starts; only kind 3 uses
     * seventh and eighth.
     */
    private var first: MutableState<Boolean>? = null
    private var second: MutableState<Boolean>? = null
    private var third: MutableState<Boolean>? = null
    private var fourth: MutableState<Boolean>? = null
    private var fifth: MutableState<Boolean>? = null
    private var sixth: MutableState<Boolean>? = null
    private var seventh: MutableState<Boolean>? = null
    private var eighth: MutableState<Boolean>? = null
    private var scope: CoroutineScope? = null
    private var client: HapticFeedbackHelper? = null
    private var accountManager: AccountManager? = null
    private var fileChooser: ActivityResultLauncher<*>? = null
    private var ids: IntArray? = null
    private var name: String? = null
    private var callback: (() -> Unit)? = null

    /**
     * Kind 0 carries the Context in key and passes it to ActionRunnerHelper along with the six
     * flags.
     */
    constructor(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, ctx: Context, first: MutableState<Boolean>, second: MutableState<Boolean>, third: MutableState<Boolean>, fourth: MutableState<Boolean>, fifth: MutableState<Boolean>, sixth: MutableState<Boolean>, callback: () -> Unit) {
        kind = 0; this.scope = scope; this.busy = busy; this.error = error
        key = ctx; this.first = first; this.second = second; this.third = third
        this.fourth = fourth; this.fifth = fifth; this.sixth = sixth
        this.callback = callback
    }
    /**
     * Kind 2 carries the String passed to ProfileSetupRunner in key.
     */
    constructor(scope: CoroutineScope, busy: MutableState<Boolean>, callback: () -> Unit, key: String, error: MutableState<String?>, first: MutableState<Boolean>, second: MutableState<Boolean>, third: MutableState<Boolean>, fourth: MutableState<Boolean>, fifth: MutableState<Boolean>, sixth: MutableState<Boolean>) {
        kind = 2; this.busy = busy; this.callback = callback; this.key = key; this.error = error; this.scope = scope
        this.first = first; this.second = second; this.third = third; this.fourth = fourth; this.fifth = fifth; this.sixth = sixth
    }

    /**
     * Kind 1 keeps no scope or busy state, because its branch launches nothing itself.
     */
    constructor(
        client: HapticFeedbackHelper,
        input: MutableState<String>,
        error: MutableState<String?>,
        first: MutableState<Boolean>,
        second: MutableState<Boolean>,
        third: MutableState<Boolean>,
        fileChooser: ActivityResultLauncher<*>,
        key: String,
        name: String,
        accountManager: AccountManager,
        ids: IntArray,
    ) {
        kind = 1
        this.key = key
        this.input = input
        this.error = error
        this.client = client
        this.accountManager = accountManager
        this.name = name
        this.ids = ids
        this.fileChooser = fileChooser
        this.first = first
        this.second = second
        this.third = third
    }
    /**
     * For kind 3, input holds the typed PIN, and first is the flag raised once the PIN matches.
     */
    constructor(scope: CoroutineScope, input: MutableState<String>, error: MutableState<String?>, first: MutableState<Boolean>, second: MutableState<Boolean>, third: MutableState<Boolean>, fourth: MutableState<Boolean>, fifth: MutableState<Boolean>, sixth: MutableState<Boolean>, seventh: MutableState<Boolean>, eighth: MutableState<Boolean>) {
        kind = 3; this.scope = scope; this.input = input; this.error = error
        this.sixth = sixth; this.seventh = seventh; this.eighth = eighth
        this.first = first; this.second = second; this.third = third; this.fourth = fourth; this.fifth = fifth
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // busy is raised and the previous error cleared before the launch, and the helper
                // also receives busy and error.
                busy!!.value = true
                error!!.value = null
                val ctx = key as Context
                val job = ActionRunnerHelper(ctx, first!!, second!!, third!!, fourth!!, fifth!!, sixth!!, callback!!, busy!!, error!!)
                scope!!.launch { job.run() }
            }
            1 -> {
                // The input text must parse as an Int, or toInt throws. The value is then clamped,
                // so 0 becomes 1 and 500 becomes 300.
                val count = input!!.value.toInt().coerceIn(1, 300)
                error!!.value = null
                val identifier = key as String
                onSendAction(client!!, accountManager!!, name!!, ids!!, fileChooser!!, first!!, second!!, third!!, identifier, count)
            }
            2 -> {
                // busy is raised before launching, and ProfileSetupRunner receives busy and error
                // itself.
                busy!!.value = true
                val s = key as String
                val job = ProfileSetupRunner(callback!!, s, error!!, first!!, second!!, third!!, fourth!!, fifth!!, sixth!!, busy!!)
                scope!!.launch { job.run() }
            }
            else -> {
                val app = App.instance
                val matches = AppAccessor.passwordLock().verifyPin(input!!.value)
                if (!matches) {
                    error!!.value = "That's not your panic PIN"
                } else {
                    first!!.value = true
                    error!!.value = null
                    val job = PanicRunner(second!!, third!!, fourth!!, fifth!!, sixth!!, seventh!!, eighth!!, error!!, first!!)
                    scope!!.launch { job.run() }
                }
            }
        }
    }
}
