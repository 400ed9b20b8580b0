package talvatra;

/**
 * Shows the licence server's refusal and asks what to do: open the web page where a licence can
 * be requested by hand, or go on with the Foundation edition.
 */
final class ErrorDialog {
    private final String title;
    private final String message;
    private final String url;
    private final boolean available;
    private final ParentWindow parent;

    ErrorDialog(String title, String message, String url, boolean available, ParentWindow parent) {
        this.title = title;
        this.message = message;
        this.url = url;
        this.available = available;
        this.parent = parent;
    }

    /**
     * On the event thread.
     *
     * @return MessageDialog.NO for the Foundation edition; YES after the page was opened; CANCEL
     * otherwise
     */
    public int showAndGetChoice() {
        if (!available) {
            return Dialogs.confirm(title, message, null, LicenseTexts.useFoundationLabel(), false, parent)
                    ? MessageDialog.NO : MessageDialog.CANCEL;
        }
        int choice = Dialogs.choose(title, message, LicenseTexts.manualRequestText(url), LicenseTexts.openBrowserLabel(),
                LicenseTexts.useFoundationLabel(), false, parent);
        if (choice == MessageDialog.YES) {
            ChoiceDialog.browse(url);
        }
        return choice;
    }
}
