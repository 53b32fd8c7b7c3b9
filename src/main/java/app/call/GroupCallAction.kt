/*
 * Callable action that starts a call for a group id: a nonzero kind takes the group-call path, and
 * zero hands the id to the one-to-one call manager.
 */
package app.call

import app.backup.AppAccessor
import app.tasks.ActionDispatcher
import java.util.UUID

class GroupCallAction(private val groupId: String, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) {
            val mgr = AppAccessor.groupCalls
            // Does nothing while a group call is already in progress.
            if (mgr.isInCall()) return
            val existing = mgr.groupCallIds.value[groupId]
            // Join the running call if it still has participants
            if (existing != null && existing.second.isNotEmpty()) {
                mgr.joinCall(groupId, existing.first)
                return
            }
            mgr.groupId = groupId
            // The group id and a fresh random call id are assigned before startCall runs.
            val uid = UUID.randomUUID().toString()
            mgr.activeCallId = uid
            mgr.startCall()
            mgr.sendSignal(GroupCallManager.getOtherMembers(groupId), "ring", ActionDispatcher(15))
            GroupCallManager.saveCallMessage(groupId, "You started a group call", GroupCallManager.getCurrentUserId(), true)
        } else {
            AppAccessor.calls.startCall(groupId, false, null)
        }
    }
}
