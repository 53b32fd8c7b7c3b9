package app.chat.ui;

import core.Unit;
import function.Callback;
import function.Function2;
import material.ButtonKt;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.RecomposeFlags;
import snapshots.ActionQueue;

/* Kind 0 shows a button whose click runs a remembered StateUpdate; other kinds show DustList. */
public final class ComposeRootLambda implements Function2 {

    public final int kind;
    public final ActionQueue owner;
    public final int index;

    /**
     * Always kind 0; mode is stored as index and used as the key of the remembered click callback.
     */
    public ComposeRootLambda(int mode, ActionQueue target) {
        this.kind = 0;
        this.index = mode;
        this.owner = target;
    }

    /**
     * Passing kind 0 here takes the button path, with selectedIds used as index.
     */
    public ComposeRootLambda(ActionQueue dustList, int selectedIds, int kind) {
        this.kind = kind;
        this.owner = dustList;
        this.index = selectedIds;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Low two bits equal to 2 while the composer can skip means nothing changed, so
                // the whole group is skipped.
                if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                boolean changed = composer.changed(index);
                Object memo = composer.rememberedValue();
                // A new StateUpdate is built only when index changed or nothing is remembered yet,
                // so the click callback stays the same object while index is unchanged.
                if (changed || memo == ComposerCompanion.EMPTY) {
                    memo = new StateUpdate(index, owner);
                    composer.updateRememberedValue(memo);
                }
                Callback clickCb = (Callback) memo;
                ButtonKt.IconButton(clickCb, null, false, null, null, ButtonComponents.buttonContent, composer, 196608, 30);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For DustList the captured index is the base of the changed flags.
                int l = RecomposeFlags.updateChangedFlags(index | 1);
                ChangelogUiKt.DustList(owner, composer, l);
                return Unit.INSTANCE;
            }
        }
        // Kinds other than 0 and 1 also show DustList.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int l = RecomposeFlags.updateChangedFlags(index | 1);
        ChangelogUiKt.DustList(owner, composer, l);
        return Unit.INSTANCE;
    }
}
