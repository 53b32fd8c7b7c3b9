/*
 * Coroutine body that opens the "share" screen for a pending incoming share. It runs straight
 * through without suspending. It navigates only when a share is pending, the captured boolean
 * state is false, and app services report ready; otherwise it returns without doing anything.
 */
package app.tasks;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.navigation.NavHostController;
import kotlin.ResultKt;
import app.services.AppServices;
import app.chat.ui.ShareIntentParser;
import app.chat.ui.SharedContent;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;

import com.evdezo.chat.App;
import com.evdezo.chat.MainActivity;

import org.signal.libsignal.internal.m_2;

public final class ShareActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavHostController $controller;
    public final State $settingsState;

    public ShareActionCoroutine(NavHostController controller, MutableState settingsState, Continuation continuation) {
        super(2, continuation);
        this.$controller = controller;
        this.$settingsState = settingsState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance holding the same controller and state.
        return new ShareActionCoroutine(this.$controller, (MutableState) this.$settingsState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ShareActionCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m_2 m2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reads the pending share once, so a share set after this check is not seen by this run.
        if ((SharedContent) ShareIntentParser.pendingShare.getValue() != null) {
            State state = (MutableState) this.$settingsState;
            int i = MainActivity.DEFAULT_FLAGS;

            // The state holds a Boolean: true blocks navigation, and a null value would fail on
            // unboxing.
            if (!(Boolean) state.getValue()) {
                App app = App.instance;
                if (AppServices.getInstance().isReady()) {
                    m2 = new m_2(21);
                    // m_2(21) is passed as the options for the "share" route.
                    this.$controller.navigate("share", m2);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
