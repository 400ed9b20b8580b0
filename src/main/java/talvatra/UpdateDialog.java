package talvatra;

import java.awt.Container;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Asks for the revision (HEAD or a number, picked from the log of the first item's repository
 * location with Select) and the depth of an update. Once accepted it is the update handler of the
 * command: it writes the choices into the update options and hands the targets through unchanged.
 */
final class UpdateDialog extends BaseDialog implements UpdateHandler {
    private final RecursionPanel recursionPanel;
    private final boolean fileRoot;
    private final RepositoryCache repositoryCache;
    private final SelectedLocationTarget target;
    private RevisionChooser revisionField;
    private CheckBoxField setDepthBox;
    private Long selectedRevision;
    private DepthSetting selectedDepth;
    private boolean stickyDepth;

    /**
     * Returns null when the dialog is cancelled.
     */
    public static UpdateHandler create(ChangeRegistry registry, java.util.List files, boolean fileRoot, UpdateOptions options,
                                       UpdateContext updateContext, RepositoryCache repositoryCache, ParentWindow parent) {
        UpdateDialog dialog = new UpdateDialog(registry, files, fileRoot, updateContext, repositoryCache, parent);
        if (!dialog.showModal()) {
            return null;
        }
        dialog.setContext(options);
        return dialog;
    }

    private UpdateDialog(ChangeRegistry registry, java.util.List files, boolean fileRoot, UpdateContext updateContext,
                         RepositoryCache repositoryCache, @NotNull ParentWindow parent) {
        super(2160, UpdateTexts.getUpdateTitle(), UpdateTexts.getUpdateDescription(files.size()), parent);
        this.fileRoot = fileRoot;
        this.recursionPanel = new RecursionPanel(updateContext, parent);
        this.repositoryCache = repositoryCache;
        this.target = new SelectedLocationTarget(repositoryCache);
        IgnoreRules rules = IgnoreRules.create();
        try {
            target.setLocation(RevisionLocation.create(RepositoryUrlResolver.resolve((EntryPath) files.get(0), false, rules), null));
        } finally {
            rules.release();
        }
        setTitle(UpdateTexts.getUpdateTitle());
        getOkAction().setLabel(UpdateTexts.getUpdateButton());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent content = ComponentFactory.createPanel(parent);
        revisionField = RevisionChooser.createLinked(UpdateTexts.getRevisionLabel(),
                RevisionBrowser.createRevisionBrowser(target, repositoryCache, getParentWindow(), null), content);

        GridConstraints constraints = new GridConstraints();
        JComponent depthComponent = recursionPanel.createPanel(constraints, content);
        // Directories (fileRoot: every root is a directory) are updated with everything below
        // them, files on their own.
        recursionPanel.setRecursion(fileRoot ? DepthSetting.INFINITY : DepthSetting.EMPTY);
        setDepthBox = new CheckBoxField(UpdateTexts.getSetDepthLabel(), content);

        revisionField.registerListeners(getChangeRegistry());
        ComponentBatch batch = ComponentBatch.create();
        revisionField.addComponents(batch);
        recursionPanel.setFont(batch);
        setDepthBox.addComponents(batch);
        batch.apply();

        GridLayoutBuilder layout = new GridLayoutBuilder(content);
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.add(revisionField.getLabel(), 0, 0, true, false, false, false);
        layout.add(revisionField.getComponent(), 0, 2, 1, 3, true, true, true, false);
        layout.add(depthComponent, 2, 0, 1, 5, true, true, true, false);
        layout.add(setDepthBox.getComponent(), 4, 0, 1, 5, true, true, true, false);
        return content;
    }

    @Override
    protected void captureResult() {
        selectedRevision = revisionField.getRevision();
        selectedDepth = recursionPanel.getRecursion();
        stickyDepth = setDepthBox.isSelected();
    }

    public void update(java.util.List targets, boolean dryRun, UpdateOptions options) {
        setContext(options);
    }

    /**
     * The dialog brings no page of its own.
     */
    public PanelProvider getPanel() {
        return null;
    }

    public void setContext(UpdateOptions options) {
        options.setRevision(selectedRevision);
        options.setDepth(selectedDepth);
        options.setSetDepth(stickyDepth);
    }

    public Set collectPaths(Set targets, Repository repository, ISVNEventHandler handler) {
        return targets;
    }

    /**
     * The revisions are reported by the update itself; they are only logged here.
     */
    public void collectStatus(Map revisions, Repository repository, ISVNEventHandler handler) {
        CompareSpec.LOG.info("Updated " + revisions);
    }
}
