package app.chat.ui

import androidx.compose.foundation.layout.a_2

/** Button and list item contents, selected by [variant]. */
class ActionButtonContent(val variant: Int) : (Any?, Any?, Any?) -> Any? {

  /**
   * Draws the content for [variant]. rawComposer must be an H0.q_2 and rawChanged an Int. Any
   * other value, including null, makes the casts below throw before anything is drawn.
   */
  override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
    val composer = rawComposer as H0.q_2
    val changed = rawChanged as Int
    // Variants 0 to 28 each have their own branch. Any other value, negative ones included, falls
    // to else and shows "Share invite".
    when (variant) {
      0 -> {
        // Every branch repeats this test. The mask 0x11 keeps bits 0 and 4, so only changed = 0x10
        // (16) can take the composer.T() path, and only if composer.E() is also true. Values such
        // as 0x11 or 0x00 always draw, and E() is not called for them.
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Variant 0 is the only branch that hands off to ListItemBody instead of drawing a text
          // label.
          ChatWidgets.ListItemBody(6, composer)
        }
      }
      1 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Variants 1, 6, 10 and 26 draw the same default-colored "Cancel", while 17 draws it in
          // the secondary color. Variants 23 and 27 both draw "Save".
          ChatWidgets.Text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      2 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // This color and fontSize pair is the same one variant 12 builds inline for "Check for
          // updates".
          val color = ChatColors.secondary()
          val fontSize = a5.v7_2.b(13)
          ChatWidgets.Text("Notes from people you chat with show here. Contacts and Selected notes are end-to-end encrypted.",
              a_2.k(T0.n_2.b, 18, 8), color, fontSize, null, null, null, 0L,
              null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
        }
      }
      3 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          val icon = a5.l0_2.a()
          val color = ChatColors.destructive
          // The icon is drawn first in the same color as the label. The two leading spaces in the
          // label leave a gap after the icon.
          E0.A0.a(icon, null, null, color, composer, 3120, 4)
          ChatWidgets.Text("  Delete note", null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      4 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Same icon-then-label layout as variant 3, but with a_2.a() as the icon and a1.t_2.c as
          // the color.
          val icon = a.a_2.a()
          val color = a1.t_2.c
          E0.A0.a(icon, null, null, color, composer, 3120, 4)
          ChatWidgets.Text("  Reply privately", null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      5 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Variants 5, 21, 22 and 25 all use the destructive color for their labels.
          ChatWidgets.Text("Delete", null, ChatColors.destructive, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 390, 0, 131066)
        }
      }
      6 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      7 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      8 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Log in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      9 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Restore", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      10 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      11 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Restore from file", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      12 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Check for updates", null, ChatColors.secondary(), a5.v7_2.b(13), null, null, null, 0L, null, null, 0L,
              0, false, 0, 0, null, null, composer, 3078, 0, 131058)
        }
      }
      13 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      14 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Variants 14 and 16 use the accent color.
          ChatWidgets.Text("Show distance from me", null, ChatColors.accent(), 0L, null, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, null, null, composer, 6, 0, 131066)
        }
      }
      15 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Stop sharing", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      16 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Open", null, ChatColors.accent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131066)
        }
      }
      17 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Cancel", null, ChatColors.secondary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131066)
        }
      }
      18 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Allow location", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
      19 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Send current location", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
              0, 0, null, null, composer, 6, 0, 131070)
        }
      }
      20 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Add", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      21 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Leave group", null, ChatColors.destructive, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      22 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Delete chat", null, ChatColors.destructive, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 390, 0, 131066)
        }
      }
      23 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      24 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Remove tag", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      25 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          // Unlike variant 13, this "OK" is drawn in the destructive color.
          ChatWidgets.Text("OK", null, ChatColors.destructive, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 390, 0, 131066)
        }
      }
      26 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      27 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 6, 0, 131070)
        }
      }
      28 -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Change", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 6, 0, 131070)
        }
      }
      else -> {
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.T()
        } else {
          ChatWidgets.Text("Share invite", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 6, 0, 131070)
        }
      }
    }
    // The result is Unit on every path, whether the branch drew or skipped.
    return Unit
  }
}
