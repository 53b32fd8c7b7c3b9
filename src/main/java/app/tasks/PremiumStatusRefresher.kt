package app.tasks

import app.api.ApiService

internal suspend fun AccountManager.refreshPremium(username: String) {
    // Failures are ignored; the stored flag stays as it was
    runCatching {
        val json = ApiService.fetchUser(username)
        // A missing "premium" field is stored as false, not skipped.
        database.setPremium(username, json.optBoolean("premium"))
    }
}
