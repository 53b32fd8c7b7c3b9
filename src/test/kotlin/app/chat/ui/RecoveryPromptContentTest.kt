/*
 * Drives the recovery sign-in form inside a Robolectric activity and checks, through its visible
 * text, that each method link switches the form. The form reads and writes the eight mutable
 * states it is given, so after each tap the test checks those states directly as well as the
 * screen.
 */
package app.chat.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.tasks.RecoveryMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tools.Ui

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecoveryPromptContentTest {
    /**
     * Label of the link to each method; the link for the method already chosen is expected to be
     * hidden and every other one shown.
     */
    private val links = mapOf(
        RecoveryMethod.PASSWORD to "Log in with password",
        RecoveryMethod.PASSWORD_AND_RECOVERY to "I don't have my other phone",
        RecoveryMethod.RECOVERY to "Forgot password? Use recovery key",
        RecoveryMethod.SUPPORT to "Lost everything? Recover with support",
    )

    @Test fun theMethodLinksSwitchTheSignInFormAndTheUsernameIsKeptLowercaseAndTrimmed() {
        // The states are typed Any? to match the form's parameters. The form starts on PASSWORD
        // with an error and a filled second field, which the first link tap must clear.
        val method = mutableStateOf<Any?>(RecoveryMethod.PASSWORD)
        val username = mutableStateOf<Any?>("")
        val error = mutableStateOf<Any?>("Wrong password")
        val second = mutableStateOf<Any?>("secret")
        val form = RecoveryPromptContent(method, username, mutableStateOf<Any?>(false), error, second,
            mutableStateOf<Any?>(""), mutableStateOf<Any?>(""), mutableStateOf<Any?>(null))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The form is called directly with the current composer and 0, and pump lets the
        // composition settle before any check.
        activity.setContent { form(currentComposer, 0) }
        val ui = Ui { activity.window.decorView }
        ui.pump()

        fun showsLinksBut(current: RecoveryMethod) =
            links.forEach { (target, label) -> assertEquals(label, target != current, ui.has(label)) }
        assertTrue(ui.has("will ask you to allow this login"))
        assertTrue(ui.has("Wrong password"))
        showsLinksBut(RecoveryMethod.PASSWORD)

        // A link picks its method: the hint and the second field's label follow, and what was
        // typed there and the error are cleared.
        ui.tap("Forgot password? Use recovery key")
        assertEquals(RecoveryMethod.RECOVERY, method.value)
        assertTrue(ui.has("Use your recovery key"))
        assertTrue(ui.has("Recovery key"))
        assertFalse(ui.has("Wrong password"))
        assertEquals("", second.value)
        showsLinksBut(RecoveryMethod.RECOVERY)

        ui.tap("Lost everything? Recover with support")
        assertTrue(ui.has("Support code"))
        showsLinksBut(RecoveryMethod.SUPPORT)

        // Spaces around the name and a capital letter must not survive: "  Bob " is stored as
        // "bob".
        ui.type("Username", "  Bob ")
        assertEquals("bob", username.value)
    }
}
