package talvatra;

/**
 * The texts of a file compare window: its title, and the title and detail line of each side.
 */
final class ComparisonInfo {
    private final String title;
    private final String leftTitle;
    private final String rightTitle;
    private final String leftDetail;
    private final String rightDetail;

    ComparisonInfo(String title, String leftTitle, String rightTitle, String leftDetail, String rightDetail) {
        this.title = title;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.leftDetail = leftDetail;
        this.rightDetail = rightDetail;
    }

    public String getTitle() {
        return title;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getLeftDetail() {
        return leftDetail;
    }

    public String getRightDetail() {
        return rightDetail;
    }
}
