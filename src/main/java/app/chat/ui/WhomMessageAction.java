/*
 * A no-argument callback whose mode picks one of four actions on an AccountManager and a
 * visibility state. Mode 0 sets visibility to true and the connected flow to false. Modes 1 and 2
 * store "everyone" or "link" and push the choice out. Any other mode clears the hide pin and sets
 * visibility to false.
 */
package app.chat.ui;

import app.tasks.AccountManager;
import app.tasks.WhoCanMessageUpdate;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WhomMessageAction implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ AccountManager viewModel;
    public final /* synthetic */ int mode;
    public final /* synthetic */ androidx.compose.runtime.MutableState visibility;

    public WhomMessageAction(AccountManager viewModel, androidx.compose.runtime.MutableState visibility, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.visibility = visibility;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                visibility.setValue(Boolean.TRUE);
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = viewModel.getConnected();
                Boolean bool = Boolean.FALSE;
                // getClass serves only as a null check: it throws before setValue if getConnected
                // returned null.
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(bool);
                return kotlin.Unit.INSTANCE;
            case 1:
                visibility.setValue("everyone");
                AccountManager accountManager = viewModel;
                // The choice is written to visibility and to the key-value store before the
                // background update starts, so both already hold it when invoke returns.
                accountManager.getDatabase().putStringKv("priv_whomsg", "everyone");
                WhoCanMessageUpdate whoCanMessageUpdate = new WhoCanMessageUpdate("everyone");
                // launch returns at once. The WhoCanMessageUpdate coroutine runs later in the
                // manager's scope, and its outcome is not awaited here.
                BuildersKt.launch(accountManager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, whoCanMessageUpdate);
                return kotlin.Unit.INSTANCE;
            case 2:
                visibility.setValue("link");
                AccountManager accountManager2 = viewModel;
                accountManager2.getDatabase().putStringKv("priv_whomsg", "link");
                WhoCanMessageUpdate whoCanMessageUpdate2 = new WhoCanMessageUpdate("link");
                BuildersKt.launch(accountManager2.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, whoCanMessageUpdate2);
                return kotlin.Unit.INSTANCE;
            // Every mode other than 0, 1 and 2 ends up here.
            default:
                this.viewModel.setHidePin(null);
                visibility.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
