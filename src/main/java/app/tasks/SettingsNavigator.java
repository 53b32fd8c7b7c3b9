package app.tasks;

import app.functions.Callback;
import app.navigation.BackStackEntry;
import app.unit.Unit;

import org.signal.libsignal.internal.m_2;

/**
 * One callback class for many navigation actions; action picks the behaviour and is fixed at
 * construction.
 */
public final class SettingsNavigator implements Callback {
    public final int action;
    public final BackStackEntry $controller;

    public SettingsNavigator(BackStackEntry controller, int i) {
        this.action = i;
        this.$controller = controller;
    }

    @Override
    public final Object invoke() {
        m_2 m2;
        BackStackEntry backStackEntry = this.$controller;
        // Several codes share a target: 0, 2-4, 11, 13, 14, 16-20 and 23 all reset the back stack,
        // while 15 and 21 both open lock.
        switch (action) {
            case 0:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 1:
                // Listeners are notified only when popTo reports that it returned to home;
                // otherwise nothing more is done.
                if (backStackEntry.popTo(false, false, "home")) {
                    backStackEntry.notifyDestinationChanged();
                }
                return Unit.INSTANCE;
            case 2:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 3:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 4:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 5:
                NavOptionsSetup navOptions = new NavOptionsSetup(1);
                backStackEntry.push("home", navOptions);
                return Unit.INSTANCE;
            case 6:
                BackStackEntry.navigate(backStackEntry, "newchat", null, 6);
                return Unit.INSTANCE;
            case 7:
                BackStackEntry.navigate(backStackEntry, "newgroup", null, 6);
                return Unit.INSTANCE;
            case 8:
                BackStackEntry.navigate(backStackEntry, "profile", null, 6);
                return Unit.INSTANCE;
            case 9:
                BackStackEntry.navigate(backStackEntry, "privacy", null, 6);
                return Unit.INSTANCE;
            case 10:
                BackStackEntry.navigate(backStackEntry, "security", null, 6);
                return Unit.INSTANCE;
            case 11:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 12:
                BackStackEntry.navigate(backStackEntry, "notifications", null, 6);
                return Unit.INSTANCE;
            case 13:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 14:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 15:
                BackStackEntry.navigate(backStackEntry, "lock", null, 6);
                return Unit.INSTANCE;
            case 16:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 17:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 18:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 19:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 20:
                backStackEntry.reset();
                return Unit.INSTANCE;
            case 21:
                BackStackEntry.navigate(backStackEntry, "lock", null, 6);
                return Unit.INSTANCE;
            case 22:
                BackStackEntry.navigate(backStackEntry, "language", null, 6);
                return Unit.INSTANCE;
            case 23:
                backStackEntry.reset();
                return Unit.INSTANCE;
            // Any code not listed, including negatives and anything above 23, pushes the releases
            // screen.
            default:
                m2 = new m_2(27);
                backStackEntry.push("releases", m2);
                return Unit.INSTANCE;
        }
    }
}
