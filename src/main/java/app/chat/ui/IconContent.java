package app.chat.ui;

import app.crypto.OpenedMessage;

public final class IconContent implements R6.e_2 {
    public final /* synthetic */ OpenedMessage icon;
    public final /* synthetic */ int kind;

    public IconContent(OpenedMessage icon, int kind) {
        this.kind = kind;
        this.icon = icon;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        H0.q_2 composer;
        int kind = this.kind;
        composer = (H0.q_2) obj;
        // Both branches run identical code, so kind does not change what is drawn.
        switch (kind) {
            case 0:
                // Drawing is skipped only when the low two bits equal 2 and E() returns true.
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    if (composer.E()) {
                        composer.T();
                        return D6.v_2.a;
                    }
                }

                // Same fixed argument list as the default branch, so edit both together.
                ChangelogUiKt.ShowTextLine(this.icon.text, null, 0L, a5.v7_2.b(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return D6.v_2.a;
            default:
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    if (composer.E()) {
                        composer.T();
                        return D6.v_2.a;
                    }
                }

                ChangelogUiKt.ShowTextLine(this.icon.text, null, 0L, a5.v7_2.b(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return D6.v_2.a;
        }   
    }
}
