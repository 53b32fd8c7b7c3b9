/*
 * Follows one changed entry across fresh FlowScope snapshots, going on only for states 3 and 4. It
 * polls for a ready, unfinished item with the same id. If that item moves beyond maxDistance
 * within windowMs while snapping is enabled, it consumes the item and every later match.
 */
package app.sync

import app.flow.DispatchMode
import app.flow.EntryIds
import app.flow.EntryStates
import app.flow.FlowScope
import app.geometry.OffsetUtils
import app.lazy.LazyItemFactory

class MessageSyncJob(
    private val host: SyncHost
) {
    suspend fun sync(input: FlowScope) {
        val changed = LazyItemFactory.load(
            input = input,
            announce = true,
            dispatchMode = DispatchMode.Initial
        )
        // only pointer types 3 and 4 are handled
        if (!EntryStates.matches(changed.state, 3) &&
            !EntryStates.matches(changed.state, 4)
        ) return
        val viewport = input.viewport
        val inside = if (host.locked) {
            true
        } else {
            val x = OffsetUtils.x(changed.offset)
            val y = OffsetUtils.y(changed.offset)
            // The high 32 bits of sizePacked bound x and the low 32 bits bound y; with 1024 and
            // 768, a point at x=1024 is outside.
            x >= 0f && x < (viewport.sizePacked shr 32).toInt() && y >= 0f && y < (viewport.sizePacked and 0xffff_ffffL).toInt()
        }
        val mode = if (host.locked || inside) DispatchMode.Initial else DispatchMode.Main
        var state = input.snapshot(mode)
        while (true) {
            val target = state.items.firstOrNull { item ->
                !item.isDone() && EntryIds.same(item.id, changed.id) && item.ready
            } ?: return
            // Stops once the item is windowMs or more later, e.g. windowMs 300 with times 1000 and
            // 1300.
            if (target.time - changed.time >= input.settings.windowMs) return
            // moved past maxDistance in time: the host may take over the pointer
            if (OffsetUtils.distance(OffsetUtils.minus(target.offset, changed.offset)) >
                input.settings.maxDistance
            ) {
                if (!host.snapEnabled.value()) return
                target.consume()
                break
            }
            state = input.snapshot(mode)
        }
        // Each fresh Initial snapshot has its first matching item consumed, until none is left.
        state = input.snapshot(DispatchMode.Initial)
        while (true) {
            val pending = state.items.firstOrNull { item ->
                !item.isDone() && EntryIds.same(item.id, changed.id) && item.ready
            } ?: return
            pending.consume()
            state = input.snapshot(DispatchMode.Initial)
        }
    }
}
