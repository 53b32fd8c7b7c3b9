package app.tasks

import kotlinx.coroutines.launch
import org.json.JSONObject

// Sends the "state" message with the active flag, runs the follow-up sync steps and then starts LoginSecretSync.
class ActiveStateSender(private val client: AccountManager) {

    // <editor-fold defaultstate="collapsed" desc="suspend fun sendActiveState()">
    suspend fun sendActiveState() {

        // The state message goes out first. Each following step is awaited in turn.
        client.api.send(
            JSONObject()
                .put("op", "state")
                .put("active", client.running)
        )
        client.flushOutbox(true)
        client.maintainKeys()
        client.syncAllUsers()
        client.syncAccountSettings()
        // LoginSecretSync is launched in the client's scope, so this function returns without
        // waiting for it.
        client.scope.launch(
            block = { LoginSecretSync(client).run(this) }
        )

    }
    // </editor-fold>

}
