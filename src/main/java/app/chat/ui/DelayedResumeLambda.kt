/*
 * Suspending callable whose only action is to make AppStateHolder refresh.
 */
package app.chat.ui

import app.location.AppStateHolder

class DelayedResumeLambda {
    suspend operator fun invoke() {
        AppStateHolder.refresh()
    }
}
