/*
 * Delegates entirely to handleContactUpdate, passing null for both arguments.
 */
package app.tasks

internal suspend fun AccountManager.syncFiles() {
    handleContactUpdate(null, null)
}
