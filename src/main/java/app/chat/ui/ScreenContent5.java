package app.chat.ui;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import app.call.InCallState;
import app.chat.model.Chat;
import app.chat.model.ChatDatabase;
import app.tasks.AccountManager;

/**
 * Holds every value the screen needs. It forwards all of them, plus the three invoke arguments, to
 * ChangelogUiKt.ScreenContent in one call.
 */
public final class ScreenContent5 implements R6.f_2 {
    public final H0.d0_2 selectionState;
    public final H0.d0_2 onSelect;
    public final p0.z_2 navigator;
    public final /* synthetic */ Pair dimensions;
    public final View anchorView;
    public final /* synthetic */ AccountManager viewModel;
    public final H0.d0_2 errorStateFlow;
    public final R0.s_2 drawerState;
    public final List menuItems;
    public final H0.d0_2 backStack;
    public final H0.d0_2 onNavigate;
    public final List tabTitles;
    public final H0.d0_2 onSearch;
    public final /* synthetic */ InCallState themeState;
    public final List tabs;
    public final ScreenTheme theme;
    public final R0.s_2 listState;
    public final H0.Y0_2 sheetState;
    public final H0.d0_2 onClose;
    public final int[] padding;
    public final /* synthetic */ Context context;
    public final /* synthetic */ ChatClient fabState;
    public final H0.d0_2 onError;
    public final R0.s_2 pagerState;
    public final ChatDatabase gestureHandler;
    public final Chat actions;
    public final d.i_2 exitAnim;
    public final d.i_2 shadow;
    public final H0.d0_2 onBack;
    public final H0.d0_2 onShare;
    public final H0.d0_2 onDelete;
    public final H0.d0_2 toolbarState;
    public final q1.t_2[] pages;
    public final d.i_2 fadeIn;
    public final H0.d0_2 onRefresh;
    public final c7.y scope;
    public final HashMap pageIndexMap;
    public final HashMap viewCache;
    public final H0.d0_2 onSave;
    public final H0.d0_2 onOpen;
    public final H0.d0_2 fullscreenState;
    public final String title;
    public final H0.d0_2 onLoad;
    public final d.i_2 fadeOut;
    public final ChatSettings router;
    /**
     * interactive is fixed at construction, so changing it needs a new instance.
     */
    public final boolean interactive;
    public final d.i_2 enterAnim;

    /**
     * Lists, maps and the padding array are stored as passed, not copied. Later changes by the
     * caller show up in the next call.
     */
    public ScreenContent5(List tabs, List tabTitles, c7.y scope, p0.z_2 navigator, R0.s_2 pagerState, q1.t_2[] pages, HashMap pageIndexMap, R0.s_2 listState, View anchorView, Chat actions, ChatClient fabState, HashMap viewCache, AccountManager viewModel, List menuItems, String title, Pair dimensions, InCallState themeState, Context context, R0.s_2 drawerState, H0.d0_2 unusedState, H0.d0_2 onBack, H0.d0_2 onNavigate, H0.d0_2 onSearch, H0.d0_2 onSelect, H0.d0_2 onRefresh, H0.d0_2 onLoad, H0.d0_2 onError, H0.d0_2 onClose, H0.d0_2 onOpen, H0.d0_2 onSave, H0.d0_2 onDelete, H0.d0_2 onShare, H0.d0_2 sheetState, ChatDatabase gestureHandler, H0.d0_2 toolbarState, d.i_2 enterAnim, d.i_2 exitAnim, int[] padding, d.i_2 shadow, H0.d0_2 backStack, H0.d0_2 selectionState, H0.d0_2 errorStateFlow, d.i_2 fadeIn, d.i_2 fadeOut, boolean interactive, ScreenTheme theme, H0.d0_2 fullscreenState, ChatSettings router) {
        this.tabs = tabs;
        this.tabTitles = tabTitles;
        this.scope = scope;
        this.navigator = navigator;
        this.pagerState = pagerState;
        this.pages = pages;
        this.pageIndexMap = pageIndexMap;
        this.listState = listState;
        this.anchorView = anchorView;
        this.actions = actions;
        this.fabState = fabState;
        this.viewCache = viewCache;
        this.viewModel = viewModel;
        this.menuItems = menuItems;
        this.title = title;
        this.dimensions = dimensions;
        this.themeState = themeState;
        this.context = context;
        this.drawerState = drawerState;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
        this.onSearch = onSearch;
        this.onSelect = onSelect;
        this.onRefresh = onRefresh;
        this.onLoad = onLoad;
        this.onError = onError;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.sheetState = sheetState;
        this.gestureHandler = gestureHandler;
        this.toolbarState = toolbarState;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.padding = padding;
        this.shadow = shadow;
        this.backStack = backStack;
        this.selectionState = selectionState;
        this.errorStateFlow = errorStateFlow;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.interactive = interactive;
        this.theme = theme;
        this.fullscreenState = fullscreenState;
        this.router = router;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument must be an o0.S_2 and the third an Integer, or the casts throw before
        // anything is drawn.
        o0.S_2 it = (o0.S_2) obj;
        H0.q_2 $composer = (H0.q_2) obj2;
        int $changed = ((Integer) obj3).intValue();
        // Argument order must match ScreenContent's parameters exactly. Many neighbours share the
        // type H0.d0_2, so a swap still compiles and silently rewires callbacks. sheetState is
        // cast back to H0.d0_2, which holds because the constructor only accepts that type for it.
        ChangelogUiKt.ScreenContent(this.tabs, this.tabTitles, this.scope, this.navigator, 
            this.pagerState, this.pages, this.pageIndexMap, this.listState, this.anchorView, 
            this.actions, this.fabState, this.viewCache, this.viewModel, this.menuItems, 
            this.title, this.dimensions, this.themeState, this.context, this.drawerState, 
            this.onBack, this.onNavigate, this.onSearch, this.onSelect, 
            this.onRefresh, this.onLoad, 
            this.onError, this.onClose, 
            this.onOpen, this.onSave, 
            this.onDelete, this.onShare, 
            (H0.d0_2) this.sheetState, this.gestureHandler, 
            this.toolbarState, this.enterAnim, 
            this.exitAnim, this.padding, this.shadow, 
            this.backStack, this.selectionState, 
            this.errorStateFlow, this.fadeIn, 
            this.fadeOut, this.interactive, 
            this.theme, this.fullscreenState, 
            this.router, it, $composer, $changed);
        return D6.v_2.a;
    }
}
