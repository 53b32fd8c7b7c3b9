/*
 * Navigation callback shared by many settings actions. The action code fixed at construction picks
 * what invoke does with the NavHostController: pop one entry, pop back to "home", or navigate to a
 * named route. Plain navigate calls pass null options and extras, so the destination is pushed on
 * top of the back stack. Every branch returns Unit.
 */
package app.tasks;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.signal.libsignal.internal.m_2;

public final class SettingsNavigator implements Function0<Unit> {
    /**
     * Codes 0 to 23 have their own cases; any other value, negative ones included, takes the
     * default branch to "releases".
     */
    public final int action;
    public final NavHostController $controller;

    public SettingsNavigator(NavHostController controller, int i) {
        this.action = i;
        this.$controller = controller;
    }

    @Override
    public final Unit invoke() {
        m_2 m2;
        NavHostController backStackEntry = this.$controller;
        // The switch is on the final action field, so one instance always takes the same branch.
        switch (action) {
            case 0:
                // Pops one entry. The boolean result is ignored, so when nothing can be popped,
                // invoke still returns normally.
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 1:
                // Listeners are notified (inside popBackStack) only when it returned to home;
                // otherwise nothing more is done.
                if (backStackEntry.popBackStack("home", false, false)) {
                }
                return Unit.INSTANCE;
            case 2:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 3:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 4:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 5:
                // Navigates to "home" with NavOptionsSetup(1) supplying the options, unlike the
                // plain navigate calls below.
                NavOptionsSetup navOptions = new NavOptionsSetup(1);
                backStackEntry.navigate("home", navOptions);
                return Unit.INSTANCE;
            case 6:
                // Example: action 6 pushes "newchat", and a later navigator built with a pop code
                // such as 2 removes it again.
                backStackEntry.navigate("newchat", null, null);
                return Unit.INSTANCE;
            case 7:
                backStackEntry.navigate("newgroup", null, null);
                return Unit.INSTANCE;
            case 8:
                backStackEntry.navigate("profile", null, null);
                return Unit.INSTANCE;
            case 9:
                backStackEntry.navigate("privacy", null, null);
                return Unit.INSTANCE;
            case 10:
                backStackEntry.navigate("security", null, null);
                return Unit.INSTANCE;
            case 11:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 12:
                backStackEntry.navigate("notifications", null, null);
                return Unit.INSTANCE;
            case 13:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 14:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 15:
                // Codes 15 and 21 both open "lock".
                backStackEntry.navigate("lock", null, null);
                return Unit.INSTANCE;
            case 16:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 17:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 18:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 19:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 20:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            case 21:
                backStackEntry.navigate("lock", null, null);
                return Unit.INSTANCE;
            case 22:
                backStackEntry.navigate("language", null, null);
                return Unit.INSTANCE;
            case 23:
                backStackEntry.popBackStack();
                return Unit.INSTANCE;
            default:
                // The default branch builds m_2(27) as the options for "releases"; m2 is used only
                // here.
                m2 = new m_2(27);
                backStackEntry.navigate("releases", m2);
                return Unit.INSTANCE;
        }
    }
}
