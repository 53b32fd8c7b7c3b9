package app.chat.ui;

import app.tasks.AccountManager;
import app.chat.model.Chat;

/**
 * Zero-argument action that launches one coroutine on scope, chosen by caseIndex, and passes it
 * session, handler and text.
 */
public final class ScopedActionLambda implements R6.a_2 {
    public final c7.y scope;
    public final AccountManager session;
    public final Chat handler;
    public final String text;
    public final H0.d0_2 resultState;
    public final int caseIndex;

    /**
     * Parameters map by name to fields in a different order. caseIndex 0 and 1 have their own
     * branches, and every other value runs the default branch.
     */
    public ScopedActionLambda(h7.c_2 coroutineScope, H0.d0_2 mutableState, AccountManager accountManager, 
               Chat handler, String text, int i) {
        this.caseIndex = i;
        this.scope = coroutineScope;
        this.resultState = mutableState;
        this.session = accountManager;
        this.handler = handler;
        this.text = text;
    }

    /**
     * This constructor always selects case 2, and resultState is its last parameter here.
     */
    public ScopedActionLambda(h7.c_2 coroutineScope, AccountManager session, Chat handler,
                              String text, H0.d0_2 resultState) {
        this.caseIndex = 2;
        this.scope = coroutineScope;
        this.session = session;
        this.handler = handler;
        this.text = text;
        this.resultState = resultState;
    }

    @Override
    public final Object b() {
        switch (this.caseIndex) {
            case 0:
                // Cases 0, 1 and default clear resultState before requesting the launch.
                this.resultState.setValue(null);
                AccountManager accountManager = this.session;
                ChatRefreshCoroutine coroutine = new ChatRefreshCoroutine(accountManager, handler, text, null);
                app.coroutine.A_2.u(this.scope, null, null, coroutine, 3);
                return D6.v_2.a;

            case 1:
                this.resultState.setValue(null);
                AccountManager accountManager2 = this.session;
                ChatUpdateCoroutine coroutine2 = new ChatUpdateCoroutine(accountManager2, handler, text, null);
                app.coroutine.A_2.u(this.scope, null, null, coroutine2, 3);
                return D6.v_2.a;

            case 2:
                AccountManager accountManager3 = this.session;
                SendMessageCoroutine3 coroutine3 = new SendMessageCoroutine3(accountManager3, handler, text, null);
                app.coroutine.A_2.u(this.scope, null, null, coroutine3, 3);
                // Case 2 clears resultState only after u returns, the reverse of the other
                // branches. That order matters if the launched work writes resultState.
                this.resultState.setValue(null);
                return D6.v_2.a;

            default:
                this.resultState.setValue(null);
                AccountManager accountManager4 = this.session;
                LoadFilteredPageSuspend action = new LoadFilteredPageSuspend(accountManager4, handler, text, null);
                app.coroutine.A_2.u(this.scope, null, null, action, 3);
                return D6.v_2.a;
        }
    }
}
