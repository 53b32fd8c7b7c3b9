package app.chat.ui

import app.api.ApiService

/** Fetches the profile for [name]; the second argument is not used. */
private class ProfileFetchTask {
    suspend operator fun invoke(name: String, unused: String) {
        // Nothing here catches, so a failing fetch reaches the caller.
        ApiService.fetchUser(name)
    }
}
