package app.backup

import app.call.CallManager
import app.call.GroupCallManager
import app.chat.model.ChatDatabase
import app.lock.PanicPinLock
import app.lock.PinLock
import app.tasks.AccountManager
import com.evdezo.chat.App

/** Reaches the app's long-lived parts, which App creates in onCreate. */
object AppAccessor {
    @JvmStatic val app: App get() = App.instance
    @JvmStatic val messenger: AccountManager get() = App.instance.messenger
    @JvmStatic val database: ChatDatabase get() = App.instance.db
    @JvmStatic val lock: PinLock get() = App.instance.callSession
    @JvmStatic val calls: CallManager get() = App.instance.pushSync
    @JvmStatic val groupCalls: GroupCallManager get() = App.instance.syncScheduler
    /** The app's database, as the screens' pieces reach it (a message by id, drafts, settings). */
    @JvmStatic val callBridge: ChatDatabase get() = App.instance.db
    /** The panic PIN's check, which the manual panic screen asks for before it wipes. */
    @JvmStatic fun passwordLock(): PanicPinLock = PanicPinLock(lock)
    /** The 1:1 calls, as the call link's pieces reach them (OpenLinkJob joins the link owner's call through it). */
    @JvmStatic fun bridge(): CallManager = calls
}
