package app.chat.ui;

import android.content.Context;

import java.util.List;

import kotlin.Pair;

import app.chat.model.Chat;
import app.tasks.AccountManager;

/**
 * Draws one of three dialogs. All three use the same glass surface modifier and colors but
 * different slot contents. The second argument carries bit flags as an Integer.
 */
public final class SettingsContent implements R6.e_2 {
    public final /* synthetic */ Pair dimensions;
    public final /* synthetic */ AccountManager viewModel;
    public final /* synthetic */ R0.s_2 items;
    public final /* synthetic */ Chat actions;
    public final /* synthetic */ List entries;
    public final /* synthetic */ H0.d0_2 selection;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String query;
    public final /* synthetic */ H0.d0_2 searchText;
    public final /* synthetic */ H0.d0_2 pageTitle;
    public final /* synthetic */ H0.d0_2 sortOrder;
    public final /* synthetic */ H0.d0_2 lastSelection;
    public final /* synthetic */ H0.d0_2 errorState;
    public final /* synthetic */ Y0.p_2 listState;
    public final /* synthetic */ H0.d0_2 scrollPosition;
    public final /* synthetic */ List tabs;
    public final /* synthetic */ c7.y scope;
    public final /* synthetic */ p0.z_2 navigator;
    public final /* synthetic */ H0.d0_2 filter;
    public final /* synthetic */ H0.d0_2 page;
    public final /* synthetic */ R6.a_2 onRetry;
    public final /* synthetic */ H0.Y0_2 header;
    public final /* synthetic */ H0.Y0_2 footer;
    public final /* synthetic */ H0.d0_2 visibility;
    public final /* synthetic */ R6.a_2 onDismiss;
    public final /* synthetic */ H0.d0_2 progress;
    public final /* synthetic */ H0.d0_2 message;

    public SettingsContent(R0.s_2 items, List entries, Chat actions, AccountManager viewModel, H0.d0_2 selection, Context context, String $query, H0.d0_2 searchText, H0.d0_2 pageTitle, H0.d0_2 sortOrder, H0.d0_2 lastSelection, H0.d0_2 errorState, Y0.p_2 listState, H0.d0_2 scrollPosition, List tabs, c7.y scope, p0.z_2 navigator, H0.d0_2 filter, H0.d0_2 page, R6.a_2 onRetry, H0.d0_2 header, H0.d0_2 footer, H0.d0_2 visibility, R6.a_2 onDismiss, Pair dimensions, H0.d0_2 progress, H0.d0_2 message) {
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
        H0.q_2 $composer = (H0.q_2) obj;
        // The body is skipped only when the low two bits of the flags equal 2 and E() also returns
        // true. Any other combination draws.
        if ((((Integer) obj2).intValue() & 3) == 2 && $composer.E()) {
            $composer.T();
        } else {
            R0.s_2 actionQueue = this.items;
            // Branch priority: a non-empty items list wins, then an expanded errorState, and only
            // otherwise the third dialog. Reordering the checks changes which dialog shows when
            // both hold.
            if (!actionQueue.isEmpty()) {
                // Each branch passes its own distinct integer to Z and ends with r(false). Keep
                // the pair balanced inside every branch.
                $composer.Z(1956004685);
                int $changed$iv$ = 6 & 14;
                T0.q_2 modifier = GlassDialogsKt.glassSurfaceModifier();
                E0.v4_2 resolveGlassColors = GlassDialogsKt.resolveGlassColors($composer);
                P0.b_2 composableLazyList = P0.g_2.b(1197739707, new SelectionActionsContent(0, this.items), $composer);
                P0.b_2 composableLazyList2 = P0.g_2.b(-116090179, new SelectionActionsContent(1, this.items), $composer);
                // Same class as the third dialog's content, but built from a different argument
                // list, so the two calls are not interchangeable.
                P0.b_2 composableLazyList3 = P0.g_2.b(-1004729242, new ToolbarContent(this.entries, this.actions, this.viewModel, this.selection, this.context, this.items, this.query, this.searchText, this.pageTitle, this.sortOrder, this.lastSelection), $composer);
                T0.q_2 modifier2 = modifier;
                // The flags argument works out to 3462: 6 & 14 is 6, and 6 | 3462 is 3462. 6 << 15
                // is 196608, which masked with 57344 gives 0.
                E0.l_2.b(composableLazyList, modifier2, composableLazyList2, composableLazyList3, 0.0f, null, resolveGlassColors, $composer, ($changed$iv$ & 14) | 3462 | (($changed$iv$ << 15) & 57344), 176);
                $composer.r(false);
            } else {
                H0.d0_2 errorState = this.errorState;
                if (ChangelogUiKt.isExpanded(errorState)) {
                    $composer.Z(1958713341);
                    int $changed$iv$2 = 6 & 14;
                    T0.q_2 modifier3 = GlassDialogsKt.glassSurfaceModifier();
                    E0.v4_2 resolveGlassColors2 = GlassDialogsKt.resolveGlassColors($composer);
                    Y0.p_2 listState = this.listState;
                    P0.b_2 composableLazyList4 = P0.g_2.b(49529266, new ContentLambda2(listState, 2, this.scrollPosition), $composer);
                    // The same scrollPosition is handed to all three slots of this dialog.
                    P0.b_2 composableLazyList5 = P0.g_2.b(179393844, new SettingsPairLambda(errorState, this.scrollPosition, 1), $composer);
                    P0.b_2 composableLazyList6 = P0.g_2.b(895746205, new CallLinkContent(this.tabs, this.entries, this.scope, this.navigator, this.scrollPosition, this.filter, this.page), $composer);
                    T0.q_2 modifier4 = modifier3;
                    E0.l_2.b(composableLazyList4, modifier4, composableLazyList5, composableLazyList6, 0.0f, null, resolveGlassColors2, $composer, ($changed$iv$2 & 14) | 3462 | (($changed$iv$2 << 15) & 57344), 176);
                    $composer.r(false);
                } else {
                    $composer.Z(1960156608);
                    int $changed$iv$3 = 6 & 14;
                    T0.q_2 modifier5 = GlassDialogsKt.glassSurfaceModifier();
                    E0.v4_2 resolveGlassColors3 = GlassDialogsKt.resolveGlassColors($composer);
                    H0.Y0_2 state = this.header;
                    H0.Y0_2 state2 = this.footer;
                    R6.a_2 callback = this.onRetry;
                    H0.d0_2 mutableState = this.visibility;
                    // The casts to H0.d0_2 hold because the constructor only accepts H0.d0_2 for
                    // header and footer.
                    P0.b_2 composableLazyList7 = P0.g_2.b(-180212590, new ChatRowContent(this.actions, callback, this.viewModel, this.query, (H0.d0_2) state, (H0.d0_2) state2, mutableState), $composer);
                    P0.b_2 composableLazyList8 = P0.g_2.b(-901132012, new ComposeSlotLambda(this.onDismiss, 1), $composer);
                    P0.b_2 composableLazyList9 = P0.g_2.b(-790324995, new ToolbarContent(this.actions, this.context, this.viewModel, this.dimensions, this.progress, this.query, this.message, this.entries, this.errorState, this.items, this.lastSelection), $composer);
                    T0.q_2 modifier6 = modifier5;
                    E0.l_2.b(composableLazyList7, modifier6, composableLazyList8, composableLazyList9, 0.0f, null, resolveGlassColors3, $composer, ($changed$iv$3 & 14) | 3462 | (($changed$iv$3 << 15) & 57344), 176);
                    $composer.r(false);
                }
            }
        }
        return D6.v_2.a;
    }
}
