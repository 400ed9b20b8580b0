package talvatra;

/**
 * Creates the output panel's node of an operation of the project window.
 */
final class FilterFactory {
    private FilterFactory() {
    }

    static ResolvedFilter create(TreeModelImpl model, ActionTitle title, BusyIndicator busyIndicator) {
        return new ResolvedFilter(model, title.getText(), busyIndicator);
    }
}
