/*
 * Action behind the Change button. run opens a RootPathsDialog seeded with the paths chosen last
 * time, or with the project's roots if none were chosen yet. On confirmation it stores the result
 * and shows its description in the check box text. setSource must be called before run, and it
 * resets the stored paths.
 */
package talvatra;

final class RootPathsEditor extends Task {
    private final CheckBox dialog;
    private final boolean allowSubdirs;
    private final ParentWindow context;
    private Project2 project;
    private Repository2 workingCopyInfo;
    private FileSet rootPaths;

    public RootPathsEditor(CheckBox checkBox, boolean enabled, ParentWindow parent) {
        this.dialog = checkBox;
        this.allowSubdirs = enabled;
        this.context = parent;
        setLabel(Labels.localize("Change"));
    }

    @Override
    public void run() {
        // Example: confirming twice in one session seeds the second dialog with the first result,
        // not with the project's roots.
        RootPathsDialog d = new RootPathsDialog(this.rootPaths != null ? this.rootPaths : this.project.getRoots(), this.workingCopyInfo, this.allowSubdirs, this.context);
        if (!d.showModal()) {
            return;
        }
        // Stored only when the dialog is confirmed; cancelling leaves the earlier choice, or null.
        this.rootPaths = d.getResultPaths();
        this.dialog.setText(this.rootPaths.getDescription());
    }

    public void setSource(Project2 project, Repository2 fileStatuses) {
        this.project = project;
        this.workingCopyInfo = fileStatuses;
        this.rootPaths = null;
    }

    /**
     * Null means the user has not confirmed a new set of roots since setSource.
     */
    public FileSet getRootPaths() {
        return this.rootPaths;
    }
}
