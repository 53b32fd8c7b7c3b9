package app.chat.ui;

import java.util.List;

/**
 * Kind 0 steps the index back by one and other kinds step it forward. After the step, the entry of
 * items at the new index is passed as the scroll target.
 */
public final class ScrollToPositionAction implements R6.a_2 {
    public final int kind;
    public final List items;
    public final H0.d0_2 index;
    public final List offsets;
    public final c7.y scope;
    public final H0.d0_2 selected;
    public final p0.z_2 listState;

    public ScrollToPositionAction(List list, H0.d0_2 mutableState, List list2, c7.y coroutineScope, H0.d0_2 mutableState2, p0.z_2 lazyListState, int i) {
        this.kind = i;
        this.items = list;
        this.index = mutableState;
        this.offsets = list2;
        this.scope = coroutineScope;
        this.selected = mutableState2;
        this.listState = lazyListState;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                // The step only happens above 0, so the index never goes negative. For example,
                // index 2 becomes 1 and items.get(1) is used.
                if (((Number) this.index.getValue()).intValue() > 0) {
                    this.index.setValue(((Number) this.index.getValue()).intValue() - 1);
                    ChangelogUiKt.selectAndScroll(this.offsets, this.scope, this.selected, this.listState, ((Number) this.items.get(((Number) this.index.getValue()).intValue())).intValue());
                }
                return D6.v_2.a;
            default:
                // Moves only while the index is below E6.o_2.g(items), and the entry is read after
                // the increment.
                if (((Number) this.index.getValue()).intValue() < E6.o_2.g(this.items)) {
                    this.index.setValue(((Number) this.index.getValue()).intValue() + 1);
                    ChangelogUiKt.selectAndScroll(this.offsets, this.scope, this.selected, this.listState, ((Number) this.items.get(((Number) this.index.getValue()).intValue())).intValue());
                }
                return D6.v_2.a;
        }
    }
}
