/*
 * A composable content lambda that takes padding values, a composer and changed flags, and draws
 * the screen by handing every stored field to ChangelogUiKt.ScreenContent. The constructor only
 * stores references, so the lists, states, launchers, maps and arrays are shared with whoever
 * built this instance, and a change made through them by either side is visible to the other.
 * invoke appends the padding, composer and changed flags to the argument list and returns Unit.
 * Nothing is computed here, so any change to ScreenContent's parameters must be mirrored in both
 * the constructor and invoke.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import app.call.InCallState;
import app.chat.model.Chat;
import app.chat.model.ChatDatabase;
import app.tasks.AccountManager;

/**
 * This is a Function3 because the padding values arrive as an extra first argument, ahead of the
 * composer and the changed flags.
 */
public final class ScreenContent5 implements Function3 {
    public final MutableState selectionState;
    public final MutableState onSelect;
    public final LazyListState navigator;
    /**
     * A kotlin Pair that is forwarded without being unpacked here.
     */
    public final /* synthetic */ Pair dimensions;
    public final View anchorView;
    public final /* synthetic */ AccountManager viewModel;
    public final MutableState errorStateFlow;
    /**
     * drawerState is a SnapshotStateList, so Compose tracks reads of it inside ScreenContent, and
     * changes made through this shared reference can start a recomposition.
     */
    public final SnapshotStateList drawerState;
    /**
     * Plain Lists, forwarded by reference; whether they can change depends on the list type the
     * caller passed in.
     */
    public final List menuItems;
    public final MutableState backStack;
    public final MutableState onNavigate;
    public final List tabTitles;
    public final MutableState onSearch;
    public final /* synthetic */ InCallState themeState;
    public final List tabs;
    public final ChatTheme theme;
    public final SnapshotStateList listState;
    public final State sheetState;
    public final MutableState onClose;
    /**
     * padding and pages are arrays stored by reference, so an element write by either holder is
     * seen by the other.
     */
    public final int[] padding;
    public final /* synthetic */ Context context;
    public final /* synthetic */ ChatClient fabState;
    public final MutableState onError;
    public final SnapshotStateList pagerState;
    public final ChatDatabase gestureHandler;
    public final Chat actions;
    public final ActivityResultLauncher exitAnim;
    public final ActivityResultLauncher shadow;
    public final MutableState onBack;
    public final MutableState onShare;
    public final MutableState onDelete;
    public final MutableState toolbarState;
    public final LayoutCoordinates[] pages;
    public final ActivityResultLauncher fadeIn;
    public final MutableState onRefresh;
    /**
     * Coroutine scope forwarded to ScreenContent; work launched in it lives as long as the scope
     * does, not as long as this object.
     */
    public final CoroutineScope scope;
    /**
     * Both HashMaps are stored by reference rather than copied, so entries added or removed by
     * either side are shared.
     */
    public final HashMap pageIndexMap;
    public final HashMap viewCache;
    public final MutableState onSave;
    public final MutableState onOpen;
    public final MutableState fullscreenState;
    public final String title;
    public final MutableState onLoad;
    public final ActivityResultLauncher fadeOut;
    public final ChatSettings router;
    /**
     * A plain boolean captured at construction. Changing it requires building a new
     * ScreenContent5, unlike the MutableState fields, which can change in place.
     */
    public final boolean interactive;
    public final ActivityResultLauncher enterAnim;

    /**
     * Adding a value takes four steps: a constructor parameter, a field, an assignment here and a
     * matching slot in the ScreenContent call in invoke.
     */
    public ScreenContent5(List tabs, List tabTitles, CoroutineScope scope, LazyListState navigator, SnapshotStateList pagerState, LayoutCoordinates[] pages, HashMap pageIndexMap, SnapshotStateList listState, View anchorView, Chat actions, ChatClient fabState, HashMap viewCache, AccountManager viewModel, List menuItems, String title, Pair dimensions, InCallState themeState, Context context, SnapshotStateList drawerState, MutableState unusedState, MutableState onBack, MutableState onNavigate, MutableState onSearch, MutableState onSelect, MutableState onRefresh, MutableState onLoad, MutableState onError, MutableState onClose, MutableState onOpen, MutableState onSave, MutableState onDelete, MutableState onShare, MutableState sheetState, ChatDatabase gestureHandler, MutableState toolbarState, ActivityResultLauncher enterAnim, ActivityResultLauncher exitAnim, int[] padding, ActivityResultLauncher shadow, MutableState backStack, MutableState selectionState, MutableState errorStateFlow, ActivityResultLauncher fadeIn, ActivityResultLauncher fadeOut, boolean interactive, ChatTheme theme, MutableState fullscreenState, ChatSettings router) {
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
        // The first argument must be an PaddingValues and the third an Integer, or the casts throw before
        // anything is drawn.
        PaddingValues it = (PaddingValues) obj;
        // The composer is passed on so that ScreenContent emits into the composition that is
        // currently running.
        Composer $composer = (Composer) obj2;
        // $changed is forwarded unchanged, without the updateChangedFlags adjustment that
        // ComposableWrapper and ContentInvoker apply, so ScreenContent sees exactly the caller's
        // bits.
        int $changed = ((Integer) obj3).intValue();
        // Argument order must match ScreenContent's parameters exactly. Many neighbours share the
        // type MutableState, so a swap still compiles and silently rewires callbacks. sheetState is
        // cast back to MutableState, which holds because the constructor only accepts that type for it.
        ChangelogUiKt.ScreenContent(this.tabs, this.tabTitles, this.scope, this.navigator, 
            this.pagerState, this.pages, this.pageIndexMap, this.listState, this.anchorView, 
            this.actions, this.fabState, this.viewCache, this.viewModel, this.menuItems, 
            this.title, this.dimensions, this.themeState, this.context, this.drawerState, 
            this.onBack, this.onNavigate, this.onSearch, this.onSelect, 
            this.onRefresh, this.onLoad, 
            this.onError, this.onClose, 
            this.onOpen, this.onSave, 
            this.onDelete, this.onShare, 
            (MutableState) this.sheetState, this.gestureHandler, 
            this.toolbarState, this.enterAnim, 
            this.exitAnim, this.padding, this.shadow, 
            this.backStack, this.selectionState, 
            this.errorStateFlow, this.fadeIn, 
            this.fadeOut, this.interactive, 
            this.theme, this.fullscreenState, 
            this.router, it, $composer, $changed);
        // Returns Unit because Function3 requires an Object result; the drawing happens as a side
        // effect on the composer.
        return Unit.INSTANCE;
    }
}
