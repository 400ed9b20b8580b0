package talvatra;

import javax.swing.JOptionPane;

/**
 * Asks for the regular expression the revision graph filters its branches by; a leading '!'
 * hides the matching branches instead. An empty answer shows all branches.
 */
final class BranchSelectionListener extends Task {
    private final RevisionGraphController viewer;
    private final ParentWindow parent;

    BranchSelectionListener(RevisionGraphController viewer, LogSelection model, ParentWindow parent) {
        this.viewer = viewer;
        this.parent = parent;
        setLabel("Branch Filter...");
    }

    public void run() {
        Object answer = JOptionPane.showInputDialog(parent.getWindow(), "Show branches matching (prefix ! to hide them):",
                                                    "Branch Filter", JOptionPane.QUESTION_MESSAGE, null, null,
                                                    viewer.getBranchFilter());
        if (answer == null) {
            return;
        }
        String filter = answer.toString().trim();
        viewer.setBranchFilter(filter.length() > 0 ? filter : null);
    }
}
