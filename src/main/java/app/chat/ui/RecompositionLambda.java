/*
 * Holds the arguments of one of two composable calls so that the call can be run again with the
 * same inputs. Kind 0 reruns MapScreenParts.mapOverlay with a list, a LocationPoint and a
 * Modifier. Any other kind reruns ChangelogUiKt.mentionRow with a Contact, a two-argument function
 * and an action. Both pass the stored defaults unchanged.
 */
package app.chat.ui;

import app.chat.model.Contact;
import app.location.LocationPoint;
import java.util.List;

public final class RecompositionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * invoke sets bit 0 of flags before passing them through updateChangedFlags; for example, 4
     * becomes 5. defaults is passed on as stored.
     */
    public final int flags;
    public final int defaults;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last parameter, after flags and defaults. The three objects must have the types
     * that kind's call expects.
     */
    public RecompositionLambda(Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flags = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // For this kind, first must be a List, second a LocationPoint and third a
                // Modifier, or the cast throws.
                MapScreenParts.mapOverlay((List) this.first, (LocationPoint) this.second, (androidx.compose.ui.Modifier) this.third, composer, iUpdateChangedFlags, this.defaults);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Any kind other than 0 lands here. first must be a Contact, second a Function2
                // and third a Function0.
                ChangelogUiKt.mentionRow((Contact) this.first, (kotlin.jvm.functions.Function2) this.second, (kotlin.jvm.functions.Function0) this.third, composer2, iUpdateChangedFlags2, this.defaults);
                return kotlin.Unit.INSTANCE;
        }
    }

}
