/*
 * Combines a Basic tab (ComparePanel2 plus the output-file chooser) and an Advanced tab
 * (RevisionPairPanel) to describe a patch between two repository locations. On OK, captureResult
 * builds a PatchRequest from both tabs and stores it with the chosen file; callers read them
 * through getResult and getPatchFile after showModal returns true. The history model from the
 * settings store is read when the basic tab is built and written when the request is built.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;

final class ComparePatchPage extends BaseDialog implements FormElement
{
    private final ComparePanel2 basicPanel;
    private final RevisionPairPanel advancedPanel;
    private final RepositoryContext2 selectedTarget;
    private final SettingsStore context;

    private FileChooserField filePanel;
    private PatchRequest result;
    private File patchFile;

    public ComparePatchPage(RepositoryContext2 selectedTarget, @NotNull Context pageContext, SettingsStore settings,
                            RecursionOptionsProvider revisionSource, OperationContext operationContext,
                            RepositoryCache repositoryCache, ParentWindow parent)
    {
        super(2160 | 0x10000, "Create patch file between different repository locations or commits",
            "Select the two different repository locations or commits and select the file where the patch should be stored.",
            parent);

        this.selectedTarget = selectedTarget;
        this.context = settings;

        basicPanel = new ComparePanel2(operationContext, repositoryCache, parent);
        advancedPanel = new RevisionPairPanel(revisionSource, settings, parent);

        getOkAction().setLabel(PatchLabels.getCreatePatchUrlText());
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException
    {
        // Only the file field is registered with this page, so any other source fails the check.
        Assert.check(source == filePanel);
        LocalPatchPage.validatePatchFile(filePanel);
        // The check of the two locations against each other runs after the file check, so a bad
        // file path is reported first.
        basicPanel.validate();
    }

    @Override
    protected void onOpen()
    {
        super.onOpen();
        // The revision editors are reset when the page becomes active.
        basicPanel.updateVisibility(true);
        // Unchecks the ignore-ancestry box, reloads the diff options from settings and restores
        // the default depth on every open.
        advancedPanel.reset();
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent)
    {
        JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(parent);

        // The basic tab is built first: it creates filePanel and the compare panel's controls,
        // which bindListeners and the batches below need.
        ComponentFactory.addTab(tabbedPane, "Basic", createBasicTab(tabbedPane));
        ComponentFactory.addTab(tabbedPane, "Advanced", advancedPanel.createPanel(tabbedPane));

        bindListeners(getChangeRegistry());

        // Each tab's components go into their own batch, and the batches are applied one after the
        // other.
        ComponentBatch b = ComponentBatch.create();
        basicPanel.bindValues(b);
        filePanel.addComponents(b);
        b.apply();

        b = ComponentBatch.create();
        advancedPanel.bindValues(b);
        b.apply();

        return tabbedPane;
    }

    @Override
    protected void captureResult()
    {
        // The checkbox state becomes the descriptor's recursive flag and the depth comes from the
        // advanced tab; buildRequest also appends to the history.
        result = new PatchRequest(basicPanel.buildRequest(advancedPanel.isValid(), advancedPanel.getRevision()),
            advancedPanel.getDiffOptions());

        patchFile = filePanel.getFile();
        // Saves the chosen diff options to settings for the next open.
        advancedPanel.applyOptions();
    }

    public PatchRequest getResult()
    {
        return result;
    }

    public File getPatchFile()
    {
        return patchFile;
    }

    private JComponent createBasicTab(Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);
        GridConstraints constraints = new GridConstraints();

        final JComponent comparePanel = basicPanel.createPanel(constraints, container);

        // Called after createPanel, since setResource uses the choosers it creates; restricted is
        // false, so both chooser flags are set.
        basicPanel.setResource(selectedTarget, false, context.getHistoryModel());

        filePanel = LocalPatchPage.createFilePanel(getParentWindow(), container);

        final GridLayoutBuilder bld = new GridLayoutBuilder(container);
        bld.addColumn();
        bld.addGapColumn();
        bld.addFillColumn();
        bld.addFillRow();
        bld.addGapRow();
        bld.addRow();
        // The compare panel takes the fill row across all three columns; the file chooser sits in
        // row 2.
        bld.add(comparePanel, 0, 0, 1, 3);
        bld.add(filePanel, 2, 0);

        return container;
    }

    private void bindListeners(ChangeRegistry registry)
    {
        basicPanel.bindListeners(registry);
        registry.registerElement(filePanel, this);
    }
}
