package talvatra;

/**
 * The font style of the program's text areas, as a java.awt.Font style value (PLAIN, BOLD,
 * ITALIC or BOLD | ITALIC).
 */
public final class TextStyle {
    private final int fontStyle;

    private TextStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public static TextStyle of(int fontStyle) {
        return new TextStyle(fontStyle);
    }

    public int getFontStyle() {
        return fontStyle;
    }
}
