package talvatra;

/**
 * How a tool bar shows its buttons.
 */
public final class ToolBarOptions {
    public static final ToolBarOptions DEFAULT = new ToolBarOptions(false);
    public static final ToolBarOptions WITH_TEXT = new ToolBarOptions(true);

    private final boolean showText;

    private ToolBarOptions(boolean showText) {
        this.showText = showText;
    }

    /**
     * True when buttons show their text as well as the icon.
     */
    public boolean isShowText() {
        return showText;
    }
}
