package talvatra;

/**
 * Creates the output window's task that opens the folders of the selected files.
 */
final class HistoryActionFactory2 {
    private HistoryActionFactory2() {
    }

    public static Task create(ViewController viewController, LogSession session, ParentWindow parent) {
        return new SelectedFilesOpener(viewController, parent, true);
    }
}
