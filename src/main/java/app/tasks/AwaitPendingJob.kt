/*
 * Runs the account service's key maintenance once for each call to run.
 */
package app.tasks

class AwaitPendingJob(
    private val service: AccountManager
) {
    suspend fun run() {
        service.maintainKeys()
    }
}
