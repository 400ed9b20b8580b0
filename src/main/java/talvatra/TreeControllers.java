package talvatra;

/**
 * Creates the tree controller of a merge dialog.
 */
final class TreeControllers {
    private TreeControllers() {
    }

    public static TreeController create() {
        return new TreeController();
    }
}
