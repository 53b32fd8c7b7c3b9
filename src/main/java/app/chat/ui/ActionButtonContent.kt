/*
 * Draws one fixed label, or an icon followed by a label, into a Compose composer, with the choice
 * made once by the integer given at construction. Because the class is a three-argument function,
 * an instance can be passed wherever such a content lambda is expected, and each call runs invoke.
 * Invoke casts the composer and change flags, selects the branch for variant, and in that branch
 * either skips the group or emits the text through ComposeCalls, drawing an icon first for two
 * variants. Colors come from ChatColors or Color.White, and text size from ComposeCalls.getSp.
 */
package app.chat.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.ComposeCalls

/** Button and list item contents, selected by [variant]. */
class ActionButtonContent(val variant: Int) : (Any?, Any?, Any?) -> Any? {

  /**
   * Draws the content for [variant]. rawComposer must be a Composer and rawChanged an Int. Any
   * other value, including null, makes the casts below throw before anything is drawn.
   */
  override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
    val composer = rawComposer as Composer
    val changed = rawChanged as Int
    // The branch depends only on variant, which never changes after construction, so one instance
    // draws the same content on every call. Values 0 to 28 each have a branch, and any other
    // value, negative ones included, lands in else. Several labels repeat with different looks:
    // variants 1, 6, 10 and 26 all draw a plain "Cancel" while 17 draws it muted, 23 and 27 both
    // draw "Save", and 13 draws a plain "OK" while 25 draws it in the danger color, so editing one
    // branch leaves its twins unchanged.
    when (variant) {
      0 -> {
        // Every branch repeats this test. The mask 0x11 keeps bits 0 and 4, so only changed = 0x10
        // (16) can take the composer.skipToGroupEnd() path, and only if composer.skipping is also true. Values such
        // as 0x11 or 0x00 always draw, and skipping is not read for them.
        if ((changed and 0x11) == 16 && composer.skipping) {
          // Skipping leaves what this group emitted on the previous composition in place, so no
          // new text is emitted on this call.
          composer.skipToGroupEnd()
        } else {
          // Variant 0 is the only branch that hands off to SubtitleText instead of drawing a plain text
          // label.
          ComposeCalls.SubtitleText("Notes", composer, 6)
        }
      }
      1 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // A plain label, with no modifier and 0L for both color and font size, as in every other
          // uncolored branch.
          ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      2 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val color = ChatColors.muted.value.toLong()
          // Variants 2 and 12 are the only ones that set a text size, both getSp(13) in the muted
          // color, and 2 also adds padding and a longer message.
          val fontSize = ComposeCalls.getSp(13)
          // This is the only branch with a modifier: padding(18.dp, 8.dp) puts 18 dp on the left
          // and right of the text and 8 dp above and below it.
          ComposeCalls.ShowTextLine("Notes from people you chat with show here. Contacts and Selected notes are end-to-end encrypted.",
              Modifier.padding(18.dp, 8.dp), color, fontSize, null, null, null, 0L,
              null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
        }
      }
      3 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val icon = Icons.Rounded.Delete
          val color = ChatColors.danger.value.toLong()
          // The icon is emitted before the label with a null content description, and the two
          // leading spaces in the label text leave a gap after it.
          ComposeCalls.Icon(icon, null, null, color, composer, 3120, 4)
          // Reusing the same color variable keeps the icon and the text the same color if the
          // color source is changed.
          ComposeCalls.ShowTextLine("  Delete note", null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      4 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Same icon-then-label layout as variant 3, but with the reply arrow as the icon and white as
          // the color.
          val icon = Icons.AutoMirrored.Rounded.Reply
          // Color.value is a ULong holding the packed color, and toLong() keeps the same 64 bits
          // as a signed Long, the form passed to Icon and ShowTextLine here.
          val color = Color.White.value.toLong()
          ComposeCalls.Icon(icon, null, null, color, composer, 3120, 4)
          ComposeCalls.ShowTextLine("  Reply privately", null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      5 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Variants 3, 4, 5, 21, 22 and 25, the white and danger-colored labels, pass 390 rather
          // than 6 as the first flag after composer.
          ComposeCalls.ShowTextLine("Delete", null, ChatColors.danger.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 390, 0, 131066)
        }
      }
      6 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      7 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      8 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Log in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      9 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Restore", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      10 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      11 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Restore from file", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      12 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Same muted color and getSp(13) size as variant 2, but with no padding modifier.
          ComposeCalls.ShowTextLine("Check for updates", null, ChatColors.muted.value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L,
              0, false, 0, 0, null, null, composer, 3078, 0, 131058)
        }
      }
      13 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      14 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Variants 14 and 16 are the only ones drawn in the accent color.
          ComposeCalls.ShowTextLine("Show distance from me", null, ChatColors.accent.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, null, null, composer, 6, 0, 131066)
        }
      }
      15 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Stop sharing", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      16 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Open", null, ChatColors.accent.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131066)
        }
      }
      17 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Unlike the other Cancel branches, this one is drawn in the muted color.
          ComposeCalls.ShowTextLine("Cancel", null, ChatColors.muted.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131066)
        }
      }
      18 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Allow location", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      19 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Send current location", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
              0, 0, null, null, composer, 6, 0, 131070)
        }
      }
      20 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Add", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      21 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Leave group", null, ChatColors.danger.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      22 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Delete chat", null, ChatColors.danger.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      23 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      24 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Remove tag", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      25 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("OK", null, ChatColors.danger.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 390, 0, 131066)
        }
      }
      26 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      27 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      28 -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ComposeCalls.ShowTextLine("Change", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      else -> {
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Reached for every variant not listed above, so an out-of-range variant still draws
          // "Share invite" instead of failing.
          ComposeCalls.ShowTextLine("Share invite", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
    }
    // Every path, the skip included, returns Unit, which satisfies the Any? result of the function
    // type.
    return Unit
  }
}
