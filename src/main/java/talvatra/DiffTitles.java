package talvatra;

/**
 * The titles of a comparison window: the window title, the short extra text of each side and the
 * full title of each side.
 */
public final class DiffTitles {
    private final String activeTitle;
    private final String leftExtra;
    private final String rightExtra;
    private final String leftTitle;
    private final String rightTitle;

    public DiffTitles(String activeTitle, String leftExtra, String rightExtra, String leftTitle, String rightTitle) {
        this.activeTitle = activeTitle;
        this.leftExtra = leftExtra;
        this.rightExtra = rightExtra;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public String getLeftExtra() {
        return leftExtra;
    }

    public String getRightExtra() {
        return rightExtra;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }
}
