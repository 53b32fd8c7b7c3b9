/*
 * Sends a leave notice for a group to its other members, then deletes the local group chat; if no
 * chat is stored under "g:" plus the id, nothing is sent or deleted.
 */
package app.tasks

import org.json.JSONObject

class LeaveGroupJob(
    private val service: AccountManager,
    private val groupId: String
) {
    suspend fun run() {
        val chat = service.database.getChat("g:" + groupId) ?: return
        val arrayList = ArrayList<String>()
        val iterator = chat.members.iterator()

        while (iterator.hasNext()) {
            val member = iterator.next() as String
            // Own username is skipped, so the leave message goes only to the remaining members.
            if (member != service.getUsername()) {
                arrayList.add(member)
            }
        }

        val json = JSONObject().put("t", "leave").put("g", groupId)
        service.launchDelivery(arrayList, json, 0L)
        service.database.deleteChat("g:" + groupId)
    }
}
