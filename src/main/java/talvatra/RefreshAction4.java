/*
 * Toolbar task that reloads the revision dialog's log at the peg revision now typed in the dialog.
 */
package talvatra;

class RefreshAction4 extends Task {
    final RevisionBrowseDialog dialog;

    RefreshAction4(RevisionBrowseDialog dialog, String text) {
        this.dialog = dialog;
        super();
        setLabel(text);
    }

    @Override
    public void run() {
        dialog.reload();
    }
}
