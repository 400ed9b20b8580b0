/*
 * Lets the user choose the scope of a revision graph and a cache mode, then exposes the choices
 * through getters. The first tab offers a project root option (only when requested), the
 * repository root, or a path picked from a combo; the second tab holds a cache mode selector
 * starting at CACHE_UPDATE. captureResult turns the selected scope into a result URL and records
 * the cache mode and report-children flag; until it runs, the getters return null or false.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class RevisionGraphOptionsDialog extends BaseDialog {
    private final RepositoryUrl repositoryRef;
    /**
     * Only enables or disables the report-children checkbox; the checkbox is created either way.
     */
    private final boolean showMergeOptions;
    /**
     * When false, no project root option is created and projectRootOption stays null, which
     * captureResult and the layout both check.
     */
    private final boolean showProjectOptions;

    private RadioButton projectRootOption;
    private RadioButton pathOption;
    private ListModel branchFilterCombo;
    private RadioGroup mergeTable;
    private CheckBoxField reportChildrenOption;

    /**
     * Layout root, or null without a layout; it decides whether the project root option is
     * preselected and which path the combo starts on.
     */
    private RepositoryUrl initialFilter;
    private RepositoryUrl graphFilter;
    private CacheMode selectedResult;
    private boolean reportChildren;
    private RepositoryUrl resultFilter;

    /**
     * graphUrl and window must be non-null. repository must lie within graphUrl, and within the
     * layout root when a layout is given.
     */
    public RevisionGraphOptionsDialog(RepositoryUrl repository, RepositoryUrl graphUrl, boolean mergeOptions, TagBranchLayout layout, boolean projectOptions, ParentWindow window) {
        if (graphUrl == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (window == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }

        super(2160, "Configure Revision Graph", "Select the revision graph options.", Icons.getRevisionGraph(), window);

        repositoryRef = repository;
        graphFilter = graphUrl;
        showMergeOptions = mergeOptions;
        showProjectOptions = projectOptions;

        Preconditions.check(graphUrl.isWithin(repository));

        initialFilter = layout != null ? layout.getRoot() : null;

        Preconditions.check(initialFilter == null || initialFilter.isWithin(repository));

        setTitle(RevisionGraphStrings.getRevisionGraphLabel());
    }

    @Override
    protected JComponent createComponent(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // The branch tab must be built here, because it creates the fields captureResult reads.
        JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(container);
        tabbedPane.add(RevisionGraphStrings.getConfigurationLabel(), createBranchPanel(tabbedPane));
        tabbedPane.add(CacheStrings.getCacheLabel(), createMergePanel(tabbedPane));

        if (tabbedPane == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }

        return tabbedPane;
    }

    @Override
    protected void captureResult() {
        // Checks run in order: project root when present and selected, then path, else repository
        // root, whose result is graphFilter itself.
        if (projectRootOption != null && projectRootOption.isSelected()) {
            resultFilter = initialFilter;
        } else if (pathOption.isSelected()) {
            // The chosen path is resolved against graphFilter to give the result URL.
            ModelPath path = (ModelPath) branchFilterCombo.getSelectedItem();

            if (graphFilter == null) {
                resultFilter = null;
            } else {
                resultFilter = graphFilter.resolve(path);
            }
        } else {
            resultFilter = graphFilter;
        }

        // Cache mode and report-children flag are captured whatever scope was chosen.
        selectedResult = (CacheMode) mergeTable.getValue();
        reportChildren = reportChildrenOption.isSelected();
    }

    public RepositoryUrl getResultFilter() {
        return resultFilter;
    }

    public CacheMode getSelectedResult() {
        return selectedResult;
    }

    public boolean getReportChildren() {
        return reportChildren;
    }

    private JComponent createBranchPanel(Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        FieldContext context = new FieldContext();

        projectRootOption = showProjectOptions ? new RadioButton(RevisionGraphStrings.getProjectRootLabel(), context, component) : null;

        RadioButton repositoryRootOption = new RadioButton(RevisionGraphStrings.getRepositoryRootLabel(), context, component);
        pathOption = new RadioButton(RevisionGraphStrings.getPathLabel(), context, component);

        branchFilterCombo = new BranchNameCombo(this, null, component);

        reportChildrenOption = new CheckBoxField(RevisionGraphStrings.getReportChildrenLabel(), component);

        EnablementBinding.bindOne(pathOption, new Effect[]{
                EnablementBinding.componentTarget(branchFilterCombo.getComponent())});

        // Project root is preselected only when it exists and a layout root is known; otherwise it
        // is shown disabled, if present, and the repository root is preselected.
        if (projectRootOption != null && initialFilter != null) {
            projectRootOption.setEnabled(true);
            projectRootOption.select();
        } else {
            if (projectRootOption != null) {
                projectRootOption.setEnabled(false);
            }

            repositoryRootOption.select();
        }

        pathOption.setEnabled(true);

        // The combo items come from graphFilter's path relative to repositoryRef and must not be
        // empty.
        List folders = listBranches(repositoryRef, graphFilter);

        Preconditions.check(folders.size() > 0);

        branchFilterCombo.setItems(folders);

        // Starts on the layout root's path relative to graphFilter when that path is in the list,
        // and on ModelPath.ROOT otherwise, including when there is no layout.
        ModelPath item = initialFilter != null ? initialFilter.getRelativePath(graphFilter) : null;

        branchFilterCombo.setSelectedItem(item != null && folders.indexOf(item) >= 0 ? item : ModelPath.ROOT);

        reportChildrenOption.setSelected(false);
        // Starts unchecked, and can be changed only when merge options were requested.
        reportChildrenOption.setEnabled(showMergeOptions);

        ComponentBatch batch = ComponentBatch.create();

        if (projectRootOption != null) {
            projectRootOption.addComponents(batch);
        }

        repositoryRootOption.addComponents(batch);
        pathOption.addComponents(batch);
        reportChildrenOption.addComponents(batch);

        // Both layouts put the scope label at row 0, column 0; without project root, rows 0, 2 and
        // 4 hold repository root, path with combo, and report children, and with it each moves
        // down two rows.
        if (projectRootOption == null) {
            GridLayoutBuilder builder = new GridLayoutBuilder(component);

            builder.addColumn();
            builder.addGapColumn();
            builder.addColumn();
            builder.addGapColumn();
            // Column 4, holding the combo, is added as the fill column.
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(FormLabel.createLabel(RevisionGraphStrings.getLogScopeLabel(), component), 0, 0);
            builder.add(repositoryRootOption.getComponent(), 0, 2, 1, 3, true, true, true, false);
            builder.add(pathOption.getComponent(), 2, 2);
            builder.add(branchFilterCombo.getComponent(), 2, 4);
            builder.add(reportChildrenOption.getComponent(), 4, 0, 1, 5, true, true, true, false);

            return component;
        } else {
            GridLayoutBuilder builder = new GridLayoutBuilder(component);

            builder.addColumn();
            builder.addGapColumn();
            builder.addColumn();
            builder.addGapColumn();
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(FormLabel.createLabel(RevisionGraphStrings.getLogScopeLabel(), component), 0, 0);
            builder.add(projectRootOption.getComponent(), 0, 2, 1, 3, true, true, true, false);
            builder.add(repositoryRootOption.getComponent(), 2, 2, 1, 3, true, true, true, false);
            builder.add(pathOption.getComponent(), 4, 2);
            builder.add(branchFilterCombo.getComponent(), 4, 4);
            builder.add(reportChildrenOption.getComponent(), 6, 0, 1, 5, true, true, true, false);

            return component;
        }
    }

    /**
     * The selector's label sits on row 0, the selector on row 1 across all three columns, and a
     * fill row closes the grid.
     */
    private JComponent createMergePanel(Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        GridConstraints constraints = new GridConstraints();

        mergeTable = LogOptionsDialog.createPathSelector(constraints, component);
        mergeTable.setValue(CacheMode.CACHE_UPDATE);

        ComponentBatch batch = ComponentBatch.create();

        mergeTable.addComponents(batch);

        GridLayoutBuilder builder = new GridLayoutBuilder(component);

        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.addRow();
        builder.addFillRow();
        builder.add(mergeTable.getLabel(), 0, 0, true, false, false, false);
        builder.add(mergeTable.getComponent(), 1, 0, 1, 3, true, true, true, false);

        return component;
    }

    /**
     * Item list for the path combo, built from graphUrl's path relative to repository.
     */
    private static List listBranches(RepositoryUrl repository, RepositoryUrl graphUrl) {
        return FileNameFormatter.listWithParents(repository.getRelativePath(graphUrl));
    }
}
