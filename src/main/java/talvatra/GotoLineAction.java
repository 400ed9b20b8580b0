/*
 * Reads a line number from an input dialog over the parent window and hands it to the navigator's
 * current view. It does nothing when no view is open or the dialog is cancelled.
 */
package talvatra;

import javax.swing.JOptionPane;

/**
 * Asks for a line number and moves the caret of the current change view to that line.
 */
final class GotoLineAction extends Task {
    private final NavigatorBase navigator;
    private final ParentWindow parent;

    GotoLineAction(NavigatorBase navigator, ParentWindow parent) {
        this.navigator = navigator;
        this.parent = parent;
    }

    @Override
    public void run() {
        ChangeView view = navigator.getView();
        if (view == null) {
            return;
        }
        String answer = JOptionPane.showInputDialog(parent.getWindow(),
                "Line number (1 - " + view.getLineCount() + "):", "Go to Line", JOptionPane.QUESTION_MESSAGE);
        // showInputDialog returns null when the user cancels or closes the dialog.
        if (answer == null) {
            return;
        }
        // Blanks around the answer are trimmed before parsing. Text such as "12a" shows an error
        // instead. The range in the prompt is not checked here, so goToLine gets the number as
        // typed.
        try {
            view.goToLine(Integer.parseInt(answer.trim()));
        } catch (NumberFormatException e) {
            Dialogs.showError("Go to Line", "'" + answer + "' is no line number.", null, false, parent);
        }
    }
}
