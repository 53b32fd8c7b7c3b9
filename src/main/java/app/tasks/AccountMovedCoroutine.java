/*
 * Coroutine body, run without suspending, that handles the account having moved to another phone.
 * create builds a fresh instance holding the same AccountManager for each run, and invoke starts
 * it with Unit.
 */
package app.tasks;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Stores a moved notice and wipes all local data, guarded by the database's wiped flag.
 */
public final class AccountMovedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountManager repository;

    public AccountMovedCoroutine(AccountManager accountManager, Continuation continuation) {
        super(2, continuation);
        this.repository = accountManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccountMovedCoroutine(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((AccountMovedCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AccountManager accountManager = this.repository;
        // When data is already gone, the wiped flag skips both the notice and the wipe, so a
        // repeated run does nothing.
        if (!accountManager.getDatabase().getWiped()) {
            Log.w("EXAMPLECHAT", "account moved to another phone \u2014 wiping this one");
            // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the moved flag is saved
            // before wipeAllData starts.
            accountManager.getContext().getSharedPreferences("ra1_notice", 0).edit().putBoolean("moved", true).commit();
            accountManager.wipeAllData(true);
        }
        return Unit.INSTANCE;
    }
}
