/*
 * Click action that starts one of four coroutines on scope, each built from the same session,
 * handler and text. Case 0 uses ChatRefreshCoroutine, case 1 ChatUpdateCoroutine, case 2
 * SendMessageCoroutine3 and any other value LoadFilteredPageSuspend. Every branch also sets
 * resultState to null: before launch in cases 0, 1 and default, and after it in case 2. The Job
 * returned by launch is dropped, so nothing here cancels or waits for the work.
 */
package app.chat.ui;

import app.tasks.AccountManager;
import app.chat.model.Chat;

public final class ScopedActionLambda implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final AccountManager session;
    public final Chat handler;
    public final String text;
    public final androidx.compose.runtime.MutableState resultState;
    public final int caseIndex;

    public ScopedActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, AccountManager accountManager, 
               Chat handler, String text, int i) {
        this.caseIndex = i;
        this.scope = coroutineScope;
        this.resultState = mutableState;
        this.session = accountManager;
        this.handler = handler;
        this.text = text;
    }

    /**
     * Second constructor, taking its arguments in a different order, that always sets caseIndex 2,
     * the only branch that clears resultState after launching.
     */
    public ScopedActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, AccountManager session, Chat handler,
                              String text, androidx.compose.runtime.MutableState resultState) {
        this.caseIndex = 2;
        this.scope = coroutineScope;
        this.session = session;
        this.handler = handler;
        this.text = text;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Clearing first means the state already reads null when launch is called, so a
                // result written later by the new work is not overwritten by this method.
                this.resultState.setValue(null);
                AccountManager accountManager = this.session;
                ChatRefreshCoroutine coroutine = new ChatRefreshCoroutine(accountManager, handler, text, null);
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the body at once on that context's dispatcher.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
                return kotlin.Unit.INSTANCE;

            case 1:
                this.resultState.setValue(null);
                AccountManager accountManager2 = this.session;
                ChatUpdateCoroutine coroutine2 = new ChatUpdateCoroutine(accountManager2, handler, text, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine2);
                return kotlin.Unit.INSTANCE;

            case 2:
                AccountManager accountManager3 = this.session;
                SendMessageCoroutine3 coroutine3 = new SendMessageCoroutine3(accountManager3, handler, text, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine3);
                // Case 2 clears resultState only after launch returns, the reverse of the other
                // branches. That order matters if the launched work writes resultState.
                this.resultState.setValue(null);
                return kotlin.Unit.INSTANCE;

            default:
                this.resultState.setValue(null);
                AccountManager accountManager4 = this.session;
                LoadFilteredPageSuspend action = new LoadFilteredPageSuspend(accountManager4, handler, text, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, action);
                return kotlin.Unit.INSTANCE;
        }
    }
}
