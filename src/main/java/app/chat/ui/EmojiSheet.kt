/*
 * Renders a fixed-height sheet for choosing an emoji status. It shows a preview of `name` under
 * the title `setName`, then a scrollable row of animation chips, three tabs with their grids, and
 * an action row. All selection lives in state holders the caller passes in. `selectedKey` holds
 * the chosen chip, `pagerState` the tab index and `selectedSet` the last emoji tapped in any grid.
 * The sheet writes these holders and recomposes when they change. The result leaves only through
 * `onSave`, called with `name` or with null, while `filterState` is held but never read here.
 */
package app.chat.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.AccountManager
import com.evdezo.chat.App

/**
 * Content of the emoji-status sheet.
 */
class EmojiSheet(
    private val account: AccountManager,
    private val name: String,
    private val setName: String,
    private val selectedKey: MutableState<String>,
    private val pagerState: MutableIntState,
    private val items: State<List<String>>,
    private val pickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val uploadLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val emojis: List<String>,
    private val selectedSet: MutableState<String?>,
    private val filterState: MutableState<String?>,
    private val errorMessage: String?,
    private val onSave: (String?) -> Unit
) {
    /**
     * Reads the passed-in state holders on every recomposition, so a change made by the caller or
     * by a tap here redraws the affected chips, tabs and grids.
     */
    @Composable
    fun Content() {
        // The fixed 560dp height gives the grid Box below a bounded space, so its weight(1f) takes
        // whatever height is left after the header, chips, tabs and action row.
        Column(Modifier.fillMaxWidth().height(560.dp).padding(horizontal = 14.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.size(64.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(Brush.verticalGradient(listOf(Color(0xFF262B34), Color(0xFF1A1E25))))
                        .border(1.dp, Color.White.copy(alpha = 0.07f), RoundedCornerShape(18.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The preview always shows `name`; tapping an emoji in the grids only writes
                    // `selectedSet` and does not change this preview.
                    AnimatedEmoji(name, size = 40.dp)
                }
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    Text(setName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text("Shown after the name, animated", color = mutedColor(), fontSize = 12.sp)
                }
            }
            // The premium check runs on every recomposition through `account`.
            if (!account.isPremium()) Text("Emoji status is a Premium feature.", Modifier.padding(top = 6.dp), color = accentAltColor(), fontSize = 13.sp)

            // Animation chips; the selected one is drawn with the accent gradient.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Each entry in `animationChoices` is destructured into a key and a title. The key
                // is what gets stored, and the title is what the chip displays.
                for ((key, title) in animationChoices) {
                    // Only the chip whose key equals `selectedKey.value` is highlighted. Tapping
                    // another chip writes its key, and all the chips recompose with the new
                    // highlight.
                    val selected = selectedKey.value == key
                    Text(
                        title,
                        Modifier.clip(RoundedCornerShape(14.dp))
                            .background(
                                if (selected) Brush.linearGradient(listOf(accentColor(), accentAltColor()))
                                else Brush.verticalGradient(listOf(Color(0xFF2C323D), Color(0xFF242932)))
                            )
                            .tappable(true) { selectedKey.value = key }
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        color = if (selected) onAccentColor() else Color.White,
                        fontSize = 12.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
            // The tab labels are indexed 0, 1 and 2, and the Box below branches on the same index.
            // Adding a fourth label without a matching branch would make index 3 fall into the
            // final else and show the own-emoji page.
            TabRow(selectedTabIndex = pagerState.intValue, containerColor = Color.Transparent, contentColor = accentAltColor()) {
                listOf("Animated", "Emoji", "Own").forEachIndexed { index, label ->
                    Tab(selected = pagerState.intValue == index, onClick = { pagerState.intValue = index }, text = { Text(label) })
                }
            }
            // weight(1f) makes this Box fill the column height that remains between the tabs and
            // the action row.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                val currentPage = pagerState.intValue
                // Tab 0 lays the `items` list out in 8 fixed columns.
                if (currentPage == 0) LazyVerticalGrid(GridCells.Fixed(8), Modifier.fillMaxSize().padding(top = 6.dp)) {
                    // `items.value` is read here, so when the caller replaces the list the grid
                    // recomposes; while the list is empty the loading text below shows instead.
                    items(items.value) { emoji ->
                        AnimatedEmoji(emoji, size = 32.dp, modifier = Modifier.tappable(true) { selectedSet.value = emoji })
                    }
                }
                else if (currentPage == 1) EmojiGrid({ selectedSet.value = it }, Modifier.fillMaxSize(), 8)
                else {
                    // Creating your own emoji is a Premium feature.
                    if (!App.accountManager().isPremium()) Text("⭐ Making your own emoji (picture, GIF, animated WebP or .tgs) is a Premium feature.", Modifier.padding(16.dp), color = mutedColor(), fontSize = 13.sp)
                    else LazyVerticalGrid(GridCells.Fixed(6), Modifier.fillMaxSize().padding(top = 6.dp)) {
                        // Starts the caller's picker launcher restricted to image MIME types; the
                        // chosen Uri comes back through the callback registered with that
                        // launcher.
                        item { Text("+", Modifier.tappable(true) { pickerLauncher.launch("image/*") }.padding(8.dp)) }
                        item { Text("TGS", Modifier.tappable(true) { uploadLauncher.launch("*/*") }.padding(8.dp)) }
                        // The user's own emoji follow the two fixed tiles, so with 6 columns the
                        // first row holds only 4 of them.
                        items(emojis) { emoji ->
                            AnimatedEmoji(emoji, size = 32.dp, modifier = Modifier.tappable(true) { selectedSet.value = emoji })
                        }
                    }
                }
                // The Box stacks its children, so this text is drawn centred over the empty grid
                // while tab 0 has nothing to show.
                if (currentPage == 0 && items.value.isEmpty()) Text("Loading animated emoji…", Modifier.align(Alignment.Center), color = mutedColor(), fontSize = 12.sp)
                // Hint on the own-emoji tab while it is still empty.
                if (currentPage == 2 && emojis.isEmpty()) Text("+ : your own emoji from a picture, GIF or animated WebP (uses the animation above). TGS : a Telegram .tgs / Lottie .json animated emoji.", Modifier.align(Alignment.Center).padding(24.dp), color = mutedColor(), fontSize = 12.sp)
            }
            // Remove sits at the start of this row and Set at the end, with a weighted spacer
            // between them.
            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Remove appears only when `errorMessage` is non-null, and it calls `onSave` with
                // null.
                if (errorMessage != null) TextButton(onClick = { onSave(null) }) { Text("Remove") }
                Spacer(Modifier.weight(1f))
                // Set passes `name`, not `selectedSet`, to `onSave`, and `tappable` receives the
                // current premium flag.
                Text(
                    "Set",
                    Modifier.clip(RoundedCornerShape(16.dp))
                        .background(Brush.linearGradient(listOf(accentColor(), accentAltColor())))
                        .tappable(account.isPremium()) { onSave(name) }
                        .padding(horizontal = 24.dp, vertical = 9.dp),
                    color = onAccentColor(),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
