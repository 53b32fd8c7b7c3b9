package app.chat.ui;

import java.util.List;
import D6.Unit;
import H0.Composer;
import R6.Function2;

public final class ContentLambda3 implements Function2 {
public final List actions;
public final boolean expanded;
public final int search;
public final int updated;
public final int version;

public ContentLambda3(List actions, boolean expanded, int search, int version, int updated) {
this.actions = actions;
this.expanded = expanded;
this.search = search;
this.version = version;
this.updated = updated;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
// Only version gets bit 0 and goes through updateChangedFlags. updated reaches notesSection
// unchanged as its last argument.
int updateChangedFlags = H0.d_2.updateChangedFlags(this.version | 1);
UpdateScreens.notesSection(this.actions, this.expanded, this.search, composer, updateChangedFlags, this.updated);
return Unit.INSTANCE;
}
}
