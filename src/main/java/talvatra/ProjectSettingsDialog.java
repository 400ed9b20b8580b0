/*
 * Builds the project settings dialog. Its top row has the root-paths label, a text line describing
 * the current roots, and a Change button, a RootPathsEditor. Below that are the settings pages.
 * Loading and saving go through ProjectSettingsPages, applied to the ApplicationSettings copy that
 * the base dialog receives from createSettings. On close, captureResult stores the roots picked
 * through the Change button. getRootPaths stays null unless the user confirmed the root dialog.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class ProjectSettingsDialog extends PageDialog {
    private final ProjectSettingsPages pages;
    private final Project2 project;
    private final Repository2 scanner;
    private final EditionComponents services;
    private RootPathsEditor rootPathsDialog;
    /**
     * Null until captureResult runs, and null afterwards too when the roots were not changed.
     */
    private FileSet rootPaths;

    public ProjectSettingsDialog(@NotNull Project2 project, Repository2 scanner, ApplicationSettings2 settings, EditionComponents services, @NotNull ParentWindow parent) {
        super(2160, ProjectSettingsStrings.projectSettingsTitle(), ApplicationSettings.createSettings(settings), parent);
        this.project = project;
        this.scanner = scanner;
        this.services = services;
        this.pages = new ProjectSettingsPages(services);
    }

    @Override
    protected void layoutContent(@NotNull Container parent) {
        this.pages.addPages(this, parent);
    }

    protected void loadSettings(ApplicationSettings settings) {
        this.pages.readSettings(settings);
    }

    protected void saveSettings(ApplicationSettings settings) throws CommandException {
        this.pages.writeSettings(settings);
    }

    @NotNull
    @Override
    protected JComponent createPanel(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        // The label is "Root Paths" in the pro edition and "Root Path" otherwise. The text shows
        // the project's current roots until the editor replaces it.
        CheckBox rootsBox = CheckBox.create(ProjectSettingsStrings.rootPathsLabel(this.services.isPro()), panel);
        rootsBox.setText(this.project.getRoots().getDescription());
        this.rootPathsDialog = new RootPathsEditor(rootsBox, this.services.isPro(), getParentWindow());
        // setSource also resets any earlier root choice, so every new panel starts from the
        // project's own roots.
        this.rootPathsDialog.setSource(this.project, this.scanner);
        JComponent pages = super.createPanel(panel);
        setContent(this.project.getSettings());
        // The grid has five columns (fixed, gap, fill, gap, fixed) and three rows (fixed, gap,
        // fill). The pages sit in the fill row and span all five columns under the root controls.
        GridLayoutBuilder k = new GridLayoutBuilder(panel);
        k.addColumn();
        k.addGapColumn();
        k.addFillColumn();
        k.addGapColumn();
        k.addColumn();
        k.addRow();
        k.addGapRow();
        k.addFillRow();
        k.add(rootsBox.getLabel(), 0, 0);
        k.add(rootsBox.getComponent(), 0, 2);
        k.add(LabelledComponent.create(this.rootPathsDialog, panel), 0, 4);
        k.add(pages, 2, 0, 1, 5);
        return panel;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        updateButtons();
    }

    @Override
    protected void captureResult() {
        this.rootPaths = this.rootPathsDialog.getRootPaths();
    }

    public FileSet getRootPaths() {
        return this.rootPaths;
    }

    @Override
    protected void save(Copyable settings) throws CommandException {
        // The object is the one made by ApplicationSettings.createSettings in the constructor,
        // which is why the cast holds.
        saveSettings((ApplicationSettings) settings);
    }

    @Override
    protected void load(Copyable settings) {
        loadSettings((ApplicationSettings) settings);
    }
}
