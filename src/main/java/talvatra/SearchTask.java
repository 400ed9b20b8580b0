package talvatra;

import javax.swing.JOptionPane;

/**
 * Asks for a text and selects its next occurrence in the current change view; enabled while the
 * report has entries.
 */
final class SearchTask extends Task {
    private final NavigatorBase navigator;
    private final ParentWindow parent;
    private String lastText;

    SearchTask(NavigatorBase navigator, ParentWindow parent) {
        this.navigator = navigator;
        this.parent = parent;
    }

    /**
     * Enables the search while the report has entries.
     */
    void update(boolean hasEntries) {
        setEnabled(hasEntries);
    }

    @Override
    public void run() {
        ChangeView view = navigator.getView();
        if (view == null) {
            return;
        }
        String text = (String) JOptionPane.showInputDialog(parent.getWindow(), "Text to find:", "Search",
                JOptionPane.QUESTION_MESSAGE, null, null, lastText);
        if (text == null || text.length() == 0) {
            return;
        }
        lastText = text;
        if (!view.find(text)) {
            Dialogs.showMessage("Search", "'" + text + "' was not found.", null, false, parent);
        }
    }
}
