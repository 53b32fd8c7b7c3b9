/*
 * Coroutine body run for MainActivity that consumes a pending chat id. If an id is set and the
 * messenger has a username, it navigates the NavController to that chat's route, and in every case
 * it then clears the id. invoke builds a fresh copy through create and runs the body at once.
 */
package app.tasks;

import app.backup.AppAccessor;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.navigation.NavController;
import kotlin.ResultKt;
import kotlin.Unit;

import com.evdezo.chat.App;
import com.evdezo.chat.MainActivity;

public final class ClearLoginAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final NavController entry;

    public ClearLoginAction(MainActivity mainActivity, NavController backStackEntry, Continuation<Object> continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.entry = backStackEntry;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearLoginAction(this.activity, this.entry, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke discards what invokeSuspend returns and reports Unit, which holds because the
        // body never suspends.
        ClearLoginAction action = (ClearLoginAction) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before the id is read or cleared.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        String str = (String) mainActivity.chatIdState.getValue();
        if (str != null) {
            App app = App.instance;
            if (AppAccessor.getMessenger().hasUsername()) {
                // For example, a chat id "42" gives the route "chat/42".
                String concat = "chat/".concat(str);
                org.signal.libsignal.internal.m_2 callback = new org.signal.libsignal.internal.m_2(19);

                this.entry.navigate(concat, callback);
            }
        }
        // The id is cleared whether or not navigation happened, so a later run does not act on the
        // same id again.
        mainActivity.chatIdState.setValue(null);
        return Unit.INSTANCE;
    }
}
