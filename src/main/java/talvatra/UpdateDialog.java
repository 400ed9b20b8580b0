package talvatra;

import java.awt.Container;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Asks for the revision (HEAD or a number) and the depth of an update. Once accepted it is the
 * update handler of the command: it writes the choices into the update options and hands the
 * targets through unchanged.
 */
final class UpdateDialog extends BaseDialog implements FormElement, UpdateHandler {
    private static final Displayable HEAD = new TreeFilterImpl("HEAD");
    private static final Displayable REVISION = new TreeFilterImpl("Revision");

    private final RecursionPanel recursionPanel;
    private final boolean fileRoot;
    private RadioGroup revisionSelector;
    private TextField revisionField;
    private RangeValidator revisionValidator;
    private CheckBoxField setDepthBox;
    private Long selectedRevision;
    private DepthSetting selectedDepth;
    private boolean stickyDepth;

    /**
     * Returns null when the dialog is cancelled.
     */
    public static UpdateHandler create(ChangeRegistry registry, java.util.List files, boolean fileRoot, UpdateOptions options,
                                       UpdateContext updateContext, RepositoryCache repositoryCache, ParentWindow parent) {
        UpdateDialog dialog = new UpdateDialog(registry, files.size(), fileRoot, updateContext, parent);
        if (!dialog.showModal()) {
            return null;
        }
        dialog.setContext(options);
        return dialog;
    }

    private UpdateDialog(ChangeRegistry registry, int count, boolean fileRoot, UpdateContext updateContext,
                         @NotNull ParentWindow parent) {
        super(2160, UpdateTexts.getUpdateTitle(), UpdateTexts.getUpdateDescription(count), parent);
        this.fileRoot = fileRoot;
        this.recursionPanel = new RecursionPanel(updateContext, parent);
        setTitle(UpdateTexts.getUpdateTitle());
        getOkAction().setLabel(UpdateTexts.getUpdateButton());
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException {
        if (source == revisionField && revisionSelector.getValue() == REVISION) {
            revisionValidator.parseValue(UpdateTexts.getRevisionMessage());
        }
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent content = ComponentFactory.createPanel(parent);
        revisionSelector = RadioGroup.createHorizontal(UpdateTexts.getRevisionLabel(), content);
        revisionSelector.addOption(HEAD.getLabel(), HEAD);
        revisionSelector.addOption(REVISION.getLabel(), REVISION);
        revisionSelector.setValue((Object) HEAD);
        revisionField = TextField.createRight(null, content);
        revisionValidator = new RangeValidator(revisionField, 0, Integer.MAX_VALUE);
        EnablementBinding.bindModel(revisionSelector, REVISION, EnablementBinding.enabledTarget(revisionField));

        GridConstraints constraints = new GridConstraints();
        JComponent depthComponent = recursionPanel.createPanel(constraints, content);
        // Directories (fileRoot: every root is a directory) are updated with everything below
        // them, files on their own.
        recursionPanel.setRecursion(fileRoot ? DepthSetting.INFINITY : DepthSetting.EMPTY);
        setDepthBox = new CheckBoxField(UpdateTexts.getSetDepthLabel(), content);

        getValidator().register(revisionSelector, this);
        getValidator().register(revisionField, this);
        ComponentBatch batch = ComponentBatch.create();
        revisionSelector.addComponents(batch);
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
        layout.add(revisionSelector.getLabel(), 0, 0, true, false, false, false);
        layout.add(revisionSelector.getComponent(), 0, 2, true, false, false, false);
        layout.add(revisionField.getComponent(), 0, 4, 1, 1, true, true, true, false);
        layout.add(depthComponent, 2, 0, 1, 5, true, true, true, false);
        layout.add(setDepthBox.getComponent(), 4, 0, 1, 5, true, true, true, false);
        return content;
    }

    @Override
    protected void captureResult() {
        selectedRevision = revisionSelector.getValue() == REVISION ? Long.valueOf(revisionValidator.getValue()) : null;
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
