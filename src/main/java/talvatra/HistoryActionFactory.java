package talvatra;

/**
 * Creates the output window's task that opens the selected files.
 */
final class HistoryActionFactory {
    private HistoryActionFactory() {
    }

    public static Task create(ViewController viewController, ParentWindow parent, Credentials credentials,
                              AppContext appContext) {
        return new SelectedFilesOpener(viewController, parent, false);
    }
}
