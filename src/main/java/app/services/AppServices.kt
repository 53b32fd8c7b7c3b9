package app.services

import app.backup.AppAccessor

/**
 * The app's services as the share step (ShareActionCoroutine) asks them: ready once the account is signed in, so
 * that a shared item has chats to go to.
 */
class AppServices private constructor() {
    fun isReady(): Boolean = AppAccessor.messenger.hasUsername()

    companion object {
        private val instance = AppServices()

        @JvmStatic
        fun getInstance(): AppServices = instance
    }
}
