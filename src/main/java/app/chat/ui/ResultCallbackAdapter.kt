/*
 * Biometric prompt callback that runs the stored callback when authentication succeeds; both kind
 * branches make the same call.
 */
package app.chat.ui

import androidx.biometric.BiometricPrompt

class ResultCallbackAdapter(
    val callback: () -> Any?,
    val kind: Int,
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
