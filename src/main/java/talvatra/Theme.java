package talvatra;

import java.awt.Insets;

/**
 * The spacing of the program's layouts: gaps between components, sections and buttons and the
 * insets of dialogs.
 */
public final class Theme {
    private static final Theme INSTANCE = new Theme();

    private Theme() {
    }

    public static Theme getInstance() {
        return INSTANCE;
    }

    public static Theme current() {
        return INSTANCE;
    }

    public static Theme get() {
        return INSTANCE;
    }

    public static Theme getDefault() {
        return INSTANCE;
    }

    /**
     * The gap between related components, such as a field and its button.
     */
    public int getGap() {
        return 6;
    }

    public int getSpacing() {
        return 6;
    }

    public int getPadding() {
        return 4;
    }

    public int getSectionGap() {
        return 12;
    }

    public int getButtonGap() {
        return 12;
    }

    public Insets getDialogInsets() {
        return new Insets(12, 12, 12, 12);
    }

    public Insets getInsets() {
        return new Insets(4, 4, 4, 4);
    }
}
