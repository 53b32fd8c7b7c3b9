package app.tasks

// Runs the sealed-sender setup for the service.
class ResumeStateContinuation(private val service: AccountManager) {

    // <editor-fold defaultstate="collapsed" desc="suspend fun resume()">
    suspend fun resume() {

        // resume returns only after the setup call finishes. Any exception reaches the caller.
        SealedSenderManager.ensureSealedSetup(service)

    }
    // </editor-fold>

}
