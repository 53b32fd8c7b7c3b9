package app.chat.ui;

import app.tasks.AccountManager;
import app.tasks.WhoCanMessageUpdate;

public final class WhomMessageAction implements R6.a_2 {
    public final /* synthetic */ AccountManager viewModel;
    public final /* synthetic */ int mode;
    public final /* synthetic */ H0.d0_2 visibility;

    public WhomMessageAction(AccountManager viewModel, H0.d0_2 visibility, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.visibility = visibility;
    }

    @Override
    public Object b() {
        // Modes 1 and 2 write the same string to the UI state, the stored kv entry and the update
        // request. Keep all three in step. Any mode above 2 falls to default.
        switch (mode) {
            case 0:
                visibility.setValue(Boolean.TRUE);
                f7.S_2 mutableStateFlow = viewModel.connected;
                Boolean bool = Boolean.FALSE;
                // getClass() throws NullPointerException here if connected is null, before j is
                // called.
                mutableStateFlow.getClass();
                mutableStateFlow.j(null, bool);
                return D6.v_2.a;
            case 1:
                visibility.setValue("everyone");
                AccountManager accountManager = viewModel;
                accountManager.database.putStringKv("priv_whomsg", "everyone");
                WhoCanMessageUpdate whoCanMessageUpdate = new WhoCanMessageUpdate("everyone", null);
                app.coroutine.A_2.u(accountManager.scope, null, null, whoCanMessageUpdate, 3);
                return D6.v_2.a;
            case 2:
                visibility.setValue("link");
                AccountManager accountManager2 = viewModel;
                accountManager2.database.putStringKv("priv_whomsg", "link");
                WhoCanMessageUpdate whoCanMessageUpdate2 = new WhoCanMessageUpdate("link", null);
                app.coroutine.A_2.u(accountManager2.scope, null, null, whoCanMessageUpdate2, 3);
                return D6.v_2.a;
            default:
                // Default clears the pin with setHidePin(null) before setting visibility to false.
                this.viewModel.setHidePin(null);
                visibility.setValue(Boolean.FALSE);
                return D6.v_2.a;
        }
    }
}
