/*
 * Receives a composer and a changed int from Compose. Kind 0 builds or reuses a StateUpdate for
 * the captured index and list through the composer's remembered slot, and passes it as the click
 * callback of an IconButton. Other kinds run DustList again with the list and with changed flags
 * derived from index.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/* Kind 0 shows a button whose click runs a remembered StateUpdate; other kinds show DustList. */
public final class ComposeRootLambda implements Function2 {

    public final int kind;
    public final SnapshotStateList owner;
    public final int index;

    /**
     * Always sets kind 0, so mode becomes the index that StateUpdate is built with and that the
     * remembered value is keyed on.
     */
    public ComposeRootLambda(int mode, SnapshotStateList target) {
        this.kind = 0;
        this.index = mode;
        this.owner = target;
    }

    /**
     * Here index holds flags: kinds other than 0 feed it to updateChangedFlags instead of
     * StateUpdate.
     */
    public ComposeRootLambda(SnapshotStateList dustList, int selectedIds, int kind) {
        this.kind = kind;
        this.owner = dustList;
        this.index = selectedIds;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // If the low two bits of the changed int equal 2 and the composer may skip, the
                // group is skipped and no button is emitted on this pass.
                if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // A new StateUpdate is made only when index changed or nothing was remembered yet.
                // Otherwise the remembered one is reused, so the click callback stays the same
                // object across recompositions.
                boolean changed = composer.changed(index);
                Object memo = composer.rememberedValue();
                if (changed || memo == Composer.Companion.getEmpty()) {
                    memo = new StateUpdate(index, owner);
                    composer.updateRememberedValue(memo);
                }
                Function0 clickCb = (Function0) memo;
                IconButtonKt.IconButton(clickCb, null, false, null, null, ButtonComponents.buttonContent, composer, 196608, 30);
                return Unit.INSTANCE;
            }
            // Kind 1 and the path after the switch do the same thing, so any kind except 0 shows
            // DustList.
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int l = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ChangelogUiKt.DustList(owner, composer, l);
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int l = RecomposeScopeImplKt.updateChangedFlags(index | 1);
        ChangelogUiKt.DustList(owner, composer, l);
        return Unit.INSTANCE;
    }
}
