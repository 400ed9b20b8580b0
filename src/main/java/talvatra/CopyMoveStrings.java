/*
 * Supplies the browser's copy and move texts: menu labels with an ellipsis, since both commands
 * open a dialog first, the descriptions, and short forms without it.
 */
package talvatra;

/**
 * Texts of the copy and move actions of the repository browser.
 */
final class CopyMoveStrings {
    private CopyMoveStrings() {
    }

    public static String getCopyLabel() {
        return Labels.withEllipsis("Copy");
    }

    public static String getCopyDescription() {
        return "Copy the selected file or directory within the repository.";
    }

    /**
     * The bare word, without the ellipsis the label carries.
     */
    public static String getCopyShort() {
        return "Copy";
    }

    public static String getMoveLabel() {
        return Labels.withEllipsis("Move");
    }

    public static String getMoveDescription() {
        return "Move or rename the selected file or directory within the repository.";
    }

    public static String getMoveShort() {
        return "Move";
    }
}
