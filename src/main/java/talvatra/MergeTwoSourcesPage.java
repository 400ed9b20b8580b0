/*
 * Dialog page for merging the differences between two repository locations into a working copy.
 * The Basic tab holds the from/to selection plus a summary of the working copy and target. The
 * Advanced tab holds dry run, depth, diff options, ignore ancestry and force. accept checks, from
 * the values on screen, that the two sources differ. captureResult snapshots the advanced options,
 * and buildMergeCommand combines that snapshot with the basic panel's request.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;

final class MergeTwoSourcesPage extends BaseDialog
{
    private final ComparePanel2 basicPanel;
    private final AdvancedMergePanel advancedPanel;
    private final RepositoryContext2 mergeSource;
    private final MergeContext mergeContext;
    private final ApplicationContext resources;
    /**
     * Snapshot fields set only by captureResult; before it runs they hold Java defaults (false and
     * null).
     */
    private boolean dryRunFlag;
    private SVNDiffOptions diffOptions;
    private boolean ignoreAncestryFlag;
    private boolean forceFlag;
    private DepthSetting revisionRange;

    public MergeTwoSourcesPage(@NotNull RepositoryContext2 mergeSource, Context context,
                               MergeContext mergeContext, RecursionOptionsProvider recursionOptions,
                               OperationContext operationContext,
                               RepositoryCache repositoryCache, ApplicationContext resources, @NotNull ParentWindow parent)
    {
        super(2160 | 0x10000, "Merge changes between two source trees",
              "Provide the two repository locations (with revision) whose differences should be merged to the working copy.",
              parent);
        this.mergeSource = mergeSource;
        this.mergeContext = mergeContext;
        this.resources = resources;
        // Both panels are built here; their components are created later, in createComponent.
        this.basicPanel = new ComparePanel2(operationContext, repositoryCache, parent);
        this.advancedPanel = new AdvancedMergePanel(recursionOptions, mergeContext, parent);
    }

    @Override
    protected void onOpen()
    {
        super.onOpen();
        // Refreshes both panels every time the page opens.
        this.basicPanel.updateVisibility(true);
        this.advancedPanel.refresh();
    }

    @NotNull
    @Override
    protected JComponent createComponent(@NotNull Container parent)
    {
        JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(parent);
        ComponentFactory.addTab(tabbedPane, "Basic", this.createBasicTab(tabbedPane));
        ComponentFactory.addTab(tabbedPane, "Advanced", this.advancedPanel.createPanel(tabbedPane));

        this.setStatusHandler(this.getChangeRegistry());
        // The basic panel's values are bound into one batch and applied together.
        ComponentBatch batch = ComponentBatch.create();
        this.basicPanel.bindValues(batch);
        batch.apply();
        return tabbedPane;
    }

    /**
     * The merge starts only when the sources differ; otherwise the page stays open with the
     * reason.
     */
    @Override
    protected void accept()
    {
        try
        {
            validateSources();
        }
        catch (ValidationException e)
        {
            setErrorMessage(e.getMessage());
            return;
        }
        super.accept();
    }

    private void validateSources() throws ValidationException
    {
        // Built from the live panel values, not the captured snapshot, so validation checks what
        // is on screen.
        DiffDescriptor request = new PatchRequest(this.basicPanel.buildRequest(this.advancedPanel.isDryRun(), this.advancedPanel.getDepth()), this.advancedPanel.getDiffOptions()).getRequest();
        // Sources count as the same when both repository and revision match under null-safe
        // comparison, where two nulls are equal. For example, the same repository at revisions 50
        // and 50 is rejected, while 50 and 60 passes.
        boolean same = CompareUtil.equalsNullSafe(request.getFromRepository(), request.getToRepository()) &&
                CompareUtil.equalsNullSafe((Object)request.getFromRevision(), (Object)request.getToRevision());
        if (same)
        {
            // The message names the single-revision merge command using its text from the
            // application resources.
            throw new ValidationException("Please select different merge sources 'From' and 'To'. To just merge a single revision use " + this.resources.getText(MessageKey.SINGLE_REVISION_MERGE) + ".");
        }
    }

    @Override
    protected void captureResult()
    {
        this.dryRunFlag = this.advancedPanel.isDryRun();
        this.diffOptions = this.advancedPanel.getDiffOptions();
        this.ignoreAncestryFlag = this.advancedPanel.isIgnoreAncestry();
        this.forceFlag = this.advancedPanel.isForce();
        this.revisionRange = this.advancedPanel.getDepth();
        // The advanced panel saves its state once its values have been taken.
        this.advancedPanel.saveState();
    }

    public MergeCommand buildMergeCommand(RepositoryContext2 repositoryContext)
    {
        // The working copy comes from the given context, not from the page's own mergeSource.
        return new MergeCommand(repositoryContext.getWorkingCopy(), new PatchRequest(this.basicPanel.buildRequest(this.dryRunFlag, this.revisionRange), this.diffOptions), this.ignoreAncestryFlag, this.forceFlag);
    }

    private JComponent createBasicTab(Container parent)
    {
        JComponent panel = ComponentFactory.createPanel(parent);

        JComponent component = this.basicPanel.createPanel(new GridConstraints(), panel);
        // setResource comes after createPanel and uses the history model from the advanced panel's
        // settings.
        this.basicPanel.setResource(this.mergeSource, true, this.advancedPanel.getSettings().getHistoryModel());
        CheckBox label1 = CheckBox.create(Messages.workingCopyLabel(), panel);
        label1.setText(this.mergeSource.getWorkingCopy().getFile().getAbsolutePath());
        JLabel label2 = Labels.create(this.mergeSource.getUrl().getDisplayName(), panel);

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);

        // The first column is fixed at 20; content rows alternate with gap rows, and a trailing
        // fill row takes the remaining height.
        layout.addColumn(20);
        layout.addColumn();
        layout.addColumn();
        layout.addColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addFillRow();

        layout.add(component, 0, 0, 1, 5);
        layout.add(new TextHint(Messages.sourceLabel(), panel), 2, 0, 1, 5);
        layout.add(label1.getComponent(), 4, 1, 1, 2);
        layout.add(FormLabel.createLabel(Messages.targetLabel(), panel), 6, 3);
        layout.add(label2, 6, 4);
        return panel;
    }

    private void setStatusHandler(@Nullable ChangeRegistry changeService)
    {
        // A null registry is passed through to the basic panel as is.
        this.basicPanel.bindListeners(changeService);
    }
}
