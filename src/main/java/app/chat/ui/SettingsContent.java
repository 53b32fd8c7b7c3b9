/*
 * Composable top-bar content that picks one of three app bars on each composition. If items is not
 * empty, it shows a selection bar built from SelectionActionsContent and ToolbarContent.
 * Otherwise, if ChangelogUiKt.isExpanded reports errorState as expanded, it shows a bar built from
 * ContentLambda2, SettingsPairLambda and CallLinkContent. In every other case it shows a default
 * bar built from ChatRowContent, ComposeSlotLambda and a second ToolbarContent. Each branch uses
 * the glass modifier and colours from GlassDialogsKt and calls ComposeCalls.TopAppBar with three
 * remembered composable lambdas. The fields are stored references shared with those nested
 * lambdas.
 */
package app.chat.ui;

import android.content.Context;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlinx.coroutines.CoroutineScope;

import app.chat.model.Chat;
import app.compose.ComposeCalls;
import app.tasks.AccountManager;

public final class SettingsContent implements Function2 {
    public final /* synthetic */ Pair dimensions;
    public final /* synthetic */ AccountManager viewModel;
    public final /* synthetic */ SnapshotStateList items;
    public final /* synthetic */ Chat actions;
    public final /* synthetic */ List entries;
    public final /* synthetic */ MutableState selection;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String query;
    public final /* synthetic */ MutableState searchText;
    public final /* synthetic */ MutableState pageTitle;
    public final /* synthetic */ MutableState sortOrder;
    public final /* synthetic */ MutableState lastSelection;
    public final /* synthetic */ MutableState errorState;
    public final /* synthetic */ FocusRequester listState;
    public final /* synthetic */ MutableState scrollPosition;
    public final /* synthetic */ List tabs;
    public final /* synthetic */ CoroutineScope scope;
    public final /* synthetic */ LazyListState navigator;
    public final /* synthetic */ MutableState filter;
    public final /* synthetic */ MutableState page;
    public final /* synthetic */ Function0 onRetry;
    public final /* synthetic */ State header;
    public final /* synthetic */ State footer;
    public final /* synthetic */ MutableState visibility;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ MutableState progress;
    public final /* synthetic */ MutableState message;

    /**
     * The parameter named $query is stored as query. The header and footer parameters are
     * MutableState, although their fields are typed as State.
     */
    public SettingsContent(SnapshotStateList items, List entries, Chat actions, AccountManager viewModel, MutableState selection, Context context, String $query, MutableState searchText, MutableState pageTitle, MutableState sortOrder, MutableState lastSelection, MutableState errorState, FocusRequester listState, MutableState scrollPosition, List tabs, CoroutineScope scope, LazyListState navigator, MutableState filter, MutableState page, Function0 onRetry, MutableState header, MutableState footer, MutableState visibility, Function0 onDismiss, Pair dimensions, MutableState progress, MutableState message) {
        this.items = items;
        this.entries = entries;
        this.actions = actions;
        this.viewModel = viewModel;
        this.selection = selection;
        this.context = context;
        this.query = $query;
        this.searchText = searchText;
        this.pageTitle = pageTitle;
        this.sortOrder = sortOrder;
        this.lastSelection = lastSelection;
        this.errorState = errorState;
        this.listState = listState;
        this.scrollPosition = scrollPosition;
        this.tabs = tabs;
        this.scope = scope;
        this.navigator = navigator;
        this.filter = filter;
        this.page = page;
        this.onRetry = onRetry;
        this.header = header;
        this.footer = footer;
        this.visibility = visibility;
        this.onDismiss = onDismiss;
        this.dimensions = dimensions;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be the Composer; any other type throws on the cast.
        Composer $composer = (Composer) obj;
        // When the low two bits of the changed flags equal 2 and the composer can skip, the whole
        // bar is skipped and nothing below runs.
        if ((((Integer) obj2).intValue() & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            SnapshotStateList actionQueue = this.items;
            // items is a SnapshotStateList, so this isEmpty read is tracked, and the branch is
            // chosen again when items changes.
            if (!actionQueue.isEmpty()) {
                // Each branch opens a replace group with its own key, so Compose treats a switch
                // between branches as replacing the content rather than updating it. Every
                // startReplaceGroup must be matched by endReplaceGroup before its branch ends.
                $composer.startReplaceGroup(1956004685);
                // 6 & 14 is 6, so the flags become 6 | 3462 | ((6 << 15) & 57344), which is 3462:
                // 6 << 15 has no bits inside 57344, and bits 1 and 2 are already set in 3462.
                int $changed$iv$ = 6 & 14;
                Modifier modifier = GlassDialogsKt.glassSurfaceModifier();
                TopAppBarColors resolveGlassColors = GlassDialogsKt.resolveGlassColors($composer, 0);
                // rememberComposableLambda is keyed by the integer, so each slot keeps its own
                // remembered lambda across recompositions. The two SelectionActionsContent
                // instances differ only in their first argument, 0 or 1.
                ComposableLambda composableLazyList = ComposeCalls.rememberComposableLambda(1197739707, new SelectionActionsContent(0, this.items), $composer);
                ComposableLambda composableLazyList2 = ComposeCalls.rememberComposableLambda(-116090179, new SelectionActionsContent(1, this.items), $composer);
                // This ToolbarContent receives the selection-related states, while the one in the
                // default branch receives a different set of arguments.
                ComposableLambda composableLazyList3 = ComposeCalls.rememberComposableLambda(-1004729242, new ToolbarContent(this.entries, this.actions, this.viewModel, this.selection, this.context, this.items, this.query, this.searchText, this.pageTitle, this.sortOrder, this.lastSelection), $composer);
                Modifier modifier2 = modifier;
                // The call has the same shape in all three branches; only the three lambdas and
                // the colours object differ.
                ComposeCalls.TopAppBar(composableLazyList, modifier2, composableLazyList2, composableLazyList3, 0.0f, null, resolveGlassColors, $composer, ($changed$iv$ & 14) | 3462 | (($changed$iv$ << 15) & 57344), 176);
                $composer.endReplaceGroup();
            } else {
                MutableState errorState = this.errorState;
                // This is checked only when items is empty, so a non-empty items list always wins
                // over the expanded state.
                if (ChangelogUiKt.isExpanded(errorState)) {
                    $composer.startReplaceGroup(1958713341);
                    int $changed$iv$2 = 6 & 14;
                    Modifier modifier3 = GlassDialogsKt.glassSurfaceModifier();
                    TopAppBarColors resolveGlassColors2 = GlassDialogsKt.resolveGlassColors($composer, 0);
                    FocusRequester listState = this.listState;
                    // ContentLambda2, SettingsPairLambda and CallLinkContent all receive the same
                    // scrollPosition state.
                    ComposableLambda composableLazyList4 = ComposeCalls.rememberComposableLambda(49529266, new ContentLambda2(listState, 2, this.scrollPosition), $composer);
                    ComposableLambda composableLazyList5 = ComposeCalls.rememberComposableLambda(179393844, new SettingsPairLambda(errorState, this.scrollPosition, 1), $composer);
                    ComposableLambda composableLazyList6 = ComposeCalls.rememberComposableLambda(895746205, new CallLinkContent(this.tabs, this.entries, this.scope, this.navigator, this.scrollPosition, this.filter, this.page), $composer);
                    Modifier modifier4 = modifier3;
                    ComposeCalls.TopAppBar(composableLazyList4, modifier4, composableLazyList5, composableLazyList6, 0.0f, null, resolveGlassColors2, $composer, ($changed$iv$2 & 14) | 3462 | (($changed$iv$2 << 15) & 57344), 176);
                    $composer.endReplaceGroup();
                } else {
                    // Reached when items is empty and errorState is not expanded.
                    $composer.startReplaceGroup(1960156608);
                    int $changed$iv$3 = 6 & 14;
                    Modifier modifier5 = GlassDialogsKt.glassSurfaceModifier();
                    TopAppBarColors resolveGlassColors3 = GlassDialogsKt.resolveGlassColors($composer, 0);
                    State state = this.header;
                    State state2 = this.footer;
                    Function0 callback = this.onRetry;
                    MutableState mutableState = this.visibility;
                    // The casts to MutableState hold because the constructor only accepts MutableState for
                    // header and footer.
                    ComposableLambda composableLazyList7 = ComposeCalls.rememberComposableLambda(-180212590, new ChatRowContent(this.actions, callback, this.viewModel, this.query, (MutableState) state, (MutableState) state2, mutableState), $composer);
                    ComposableLambda composableLazyList8 = ComposeCalls.rememberComposableLambda(-901132012, new ComposeSlotLambda(this.onDismiss, 1), $composer);
                    // This ToolbarContent also receives errorState and items, the two values that
                    // pick the branch.
                    ComposableLambda composableLazyList9 = ComposeCalls.rememberComposableLambda(-790324995, new ToolbarContent(this.actions, this.context, this.viewModel, this.dimensions, this.progress, this.query, this.message, this.entries, this.errorState, this.items, this.lastSelection), $composer);
                    Modifier modifier6 = modifier5;
                    ComposeCalls.TopAppBar(composableLazyList7, modifier6, composableLazyList8, composableLazyList9, 0.0f, null, resolveGlassColors3, $composer, ($changed$iv$3 & 14) | 3462 | (($changed$iv$3 << 15) & 57344), 176);
                    $composer.endReplaceGroup();
                }
            }
        }
        // Unit is returned on every path, including the skipped one.
        return Unit.INSTANCE;
    }
}
