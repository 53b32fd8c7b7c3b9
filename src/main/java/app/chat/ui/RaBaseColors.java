/*
 * Value holder for ten colours stored as longs, with equality, hashing and a string form defined
 * field by field, so two instances with the same ten values compare equal and hash alike. The
 * constructor takes background, bar, card1, card2, inTop, inBottom, barTop, barBottom, menu and
 * muted in that order, which is not the order the fields are declared in.
 */
package app.chat.ui;

import misc.RecomposeHelper;

public final class RaBaseColors {
    public final long background;
    public final long bar;
    public final long barBottom;
    public final long barTop;
    public final long card1;
    public final long card2;
    public final long inBottom;
    public final long inTop;
    public final long menu;
    public final long muted;

    public RaBaseColors(long background, long bar, long card1, long card2, long inTop, long inBottom, long barTop, long barBottom, long menu, long muted) {
        this.background = background;
        this.bar = bar;
        this.card1 = card1;
        this.card2 = card2;
        this.inTop = inTop;
        this.inBottom = inBottom;
        this.barTop = barTop;
        this.barBottom = barBottom;
        this.menu = menu;
        this.muted = muted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RaBaseColors)) {
            return false;
        }
        RaBaseColors rABaseColors = (RaBaseColors) other;
        // Compares raw long values field by field, so colours that differ in any bit are unequal.
        return this.background == rABaseColors.background && this.bar == rABaseColors.bar && this.card1 == rABaseColors.card1 && this.card2 == rABaseColors.card2 && this.inTop == rABaseColors.inTop && this.inBottom == rABaseColors.inBottom && this.barTop == rABaseColors.barTop && this.barBottom == rABaseColors.barBottom && this.menu == rABaseColors.menu && this.muted == rABaseColors.muted;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order through hashLong with 31 at each step, starting
        // from background's hash times 31, and adds muted's hash last. It covers exactly the
        // fields that equals compares, so equal instances hash alike.
        return Long.hashCode(this.muted) + RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(RecomposeHelper.hashLong(Long.hashCode(this.background) * 31, 31, this.bar), 31, this.card1), 31, this.card2), 31, this.inTop), 31, this.inBottom), 31, this.barTop), 31, this.barBottom), 31, this.menu);
    }

    @Override
    public final String toString() {
        // Prints each raw long in decimal under the prefix "RaBase(", with background shown as bg.
        StringBuilder builder = new StringBuilder("RaBase(bg=").append(this.background).append(", bar=").append(this.bar).append(", card1=")
                .append(this.card1).append(", card2=").append(this.card2).append(", inTop=").append(this.inTop).append(", inBottom=").append(this.inBottom)
                .append(", barTop=").append(this.barTop).append(", barBottom=").append(this.barBottom).append(", menu=").append(this.menu)
                .append(", muted=");
        return builder.append(this.muted).append(")").toString();
    }
}
