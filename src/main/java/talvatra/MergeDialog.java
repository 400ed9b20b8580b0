/*
 * Shows a merge preview window. First, each merge entry is recorded as change records on the
 * source working copy; then the window shows a directory tree, a file table and, when entries
 * exist, a resolutions pane. createContent adds the directory and file sections, which assign the
 * dialog's shared fields. buildTreeAndTables then ties those fields into one tree controller and
 * one tree model. onAttach creates the menus from that controller and model, and the menu bar,
 * both toolbars, onDetach and PreviewAction all use the menus created there.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;

final class MergeDialog extends OperationPanel2
{
    public static void showMergeDialog(WorkingCopy sourceTree, MergeSpec spec, String targetNode, MergeRequest mergeRequest, boolean showPreview)
    {
        // Preconditions: the merge source must have a working copy, and a non-empty entry list
        // also requires a license.
        Assert.notNull(mergeRequest.getSource().getWorkingCopy());
        Assert.isTrue(spec.getEntries().isEmpty() || mergeRequest.getLicense() != null);

        // Entries are wrapped and applied to the tree before the dialog exists, so the recorded
        // changes are already present when TreeLoader fills the tree.
        List mergeEntries = wrapEntries(spec.getEntries());
        MergeOptions mergeOptions = spec.getOptions();
        applyMergeEntries(sourceTree, mergeEntries, mergeOptions, mergeRequest.getTarget().getPath());

        DialogPresenter presenter = mergeRequest.getDialogs().getPresenter();
        MergeDialog dialog = new MergeDialog(sourceTree, spec.getExecutor(), targetNode, mergeEntries, spec.getRelations(), mergeOptions, mergeRequest, showPreview, presenter);
        dialog.show();
    }

    /**
     * Shared by the file table, which uses its default column, and by ValidEntryFilter, which
     * collects nodes through it.
     */
    final TreeController titleBuilder;
    private final MergeLogger mergeLogger;
    private final WorkingCopy sourceTree;
    private final MergeExecutor mergeExecutor;
    /**
     * Null when there are no merge entries. This null check decides the split layout, whether the
     * extra file columns appear, and what PreviewHandler.install receives.
     */
    final MergePreviewPanel unresolvedPanel;
    private final List mergeEntries;
    private final MergeOptions mergeOptions;
    final MergeRequest mergeRequest;
    /**
     * directoriesTable, filesTable, fileFilterField and fileFilterToolBar are not set by the
     * constructor; the section panels assign them while createContent runs.
     */
    TreeView directoriesTable;
    ListModel2 filesTable;
    SearchField fileFilterField;
    JToolBar fileFilterToolBar;
    /**
     * Assigned only in buildTreeAndTables; onAttach and setParent read it.
     */
    private MergeTreeModel treeModel;
    TreeTable mergeTreeController;
    /**
     * Assigned only in onAttach; createMenuBar, createToolBarPanel, onDetach and PreviewAction all
     * dereference it.
     */
    MergeMenus menus;

    private MergeDialog(WorkingCopy sourceTree, MergeExecutor mergeExecutor, String targetNode, List mergeEntries, MergeRelations relations, MergeOptions mergeOptions,
                        MergeRequest mergeRequest, boolean showPreview, DialogPresenter presenter)
    {
        super(mergeRequest.getOwner(), false, null, presenter);
        this.titleBuilder = TreeControllers.create();
        this.mergeLogger = new MergeLogger();
        this.sourceTree = sourceTree;
        this.mergeExecutor = mergeExecutor;
        this.mergeEntries = mergeEntries;
        this.mergeOptions = mergeOptions;
        this.mergeRequest = mergeRequest;
        this.unresolvedPanel = mergeEntries.size() > 0 ? new MergePreviewPanel(mergeEntries, relations, mergeOptions, mergeRequest.getPreviewTarget(), mergeRequest.getPreferences(), mergeRequest.getLicense(), showPreview) : null;
        this.setTitle(MergeTexts.mergePreviewTitle(targetNode));
    }

    @Override
    protected JComponent createContent(Container parent)
    {
        GridConstraints gbc = new GridConstraints();
        // Without entries, the whole content is the vertical directories/files split. With
        // entries, that split becomes the second component of an outer split, after the
        // resolutions pane.
        if (this.unresolvedPanel == null)
        {
            return this.createSourcesPane(gbc, parent);
        }
        else
        {
            JSplitPane split = Components.createSplitPane(parent);
            // A resize weight of 0 gives all extra space to the second component, so the
            // resolutions pane keeps its size when the window grows.
            split.setResizeWeight(0.0);
            this.addUnresolvedPane(gbc, split);
            this.createSourcesPane(gbc, split);
            return split;
        }
    }

    @Override
    protected void onAttach()
    {
        // Built here, after createContent, because it needs treeModel, mergeTreeController and the
        // fileFilterToolBar created by the files section.
        this.menus = new MergeMenus(this.mergeExecutor, this.unresolvedPanel, this.treeModel, this.mergeTreeController, this, this.mergeRequest, this.mergeOptions, this.getParentWindow());
        this.menus.activate();
        this.menus.populateToolBar(this.fileFilterToolBar);
        PreviewHandler previewHandler = this.menus.getPreviewHandler();
        // previewHandler is null when the merge options are null.
        if (previewHandler != null)
        {
            previewHandler.install(this.mergeTreeController, this.mergeLogger, this.unresolvedPanel);
        }
        super.onAttach();
    }

    @Override
    protected void setBusy(boolean busy)
    {
    }

    @NotNull
    @Override
    public JMenuBar createMenuBar()
    {
        return this.menus.createMenuBar(this.getMenuBarContext());
    }

    @Override
    public JComponent createToolBarPanel(Container parent)
    {
        JToolBar result = Components.createToolBar("dry-merge", parent);
        this.menus.populateToolBarMenu(ToolBarLayout.create(result, ToolBarOptions.WITH_TEXT));
        return result;
    }

    @Override
    protected void onDetach()
    {
        this.menus.deactivate();
        super.onDetach();
    }

    @Override
    protected void setParent(ParentWindow parent)
    {
        // A non-null parent is wrapped in a context from treeModel, which exists only after
        // buildTreeAndTables; a null parent is passed through unchanged.
        super.setParent(parent != null ? this.treeModel.createContext(parent) : null);
    }

    private void addUnresolvedPane(GridConstraints gbc, Container split)
    {
        PanelSection panelSection = new UnresolvedSourcesPanel(this);
        panelSection.addSection(MergeTexts.resolutionsTitle(), gbc, split);
        // Binds the preview panel's view to the section; this section has no filter field, so the
        // second set is empty.
        PanelBindings.bind(panelSection, "unresolved-sources", Collections.singleton(this.unresolvedPanel.getView()), Collections.emptySet(),
                           this.mergeLogger);
    }

    private JComponent createSourcesPane(GridConstraints gbc, Container split)
    {
        JSplitPane filePane = Components.createVerticalSplitPane(split);
        filePane.setResizeWeight(0.0);
        this.addDirectoriesPane(gbc, filePane);
        this.addFilesPane(gbc, filePane);
        // Must come after both panes, because the controller is built from the table, tree and
        // filter field that those panes assign.
        this.buildTreeAndTables();
        return filePane;
    }

    private void buildTreeAndTables()
    {
        TreeSourceImpl treeSource = new TreeSourceImpl(new DefaultIcons(), new DefaultLabels());
        this.mergeTreeController = createTreeController(this.titleBuilder, treeSource, this.filesTable, this.directoriesTable, this.fileFilterField);
        // The selection filter is set before the root, so the first population of the tree already
        // applies it.
        this.mergeTreeController.setFilter(this.mergeRequest.getSelection());
        this.mergeTreeController.setRoot(this.sourceTree);
        this.treeModel = new MergeTreeModel(this.mergeTreeController);
        // Double-clicking a file row runs PreviewAction.
        TableDoubleClickBinder.bind(this.mergeTreeController.getTable(), new PreviewAction(this));
        (new TreeLoader(this.sourceTree, this.mergeEntries, this.mergeTreeController)).load();
    }

    private void addDirectoriesPane(GridConstraints gbc, Container split)
    {
        PanelSection panelSection = new DirectoriesPanel(this);
        panelSection.addSection("Directories", gbc, split);
        // Reads directoriesTable, which DirectoriesPanel assigns while building its panel.
        PanelBindings.bind(panelSection, "directories", Collections.singleton(this.directoriesTable.getTree()), Collections.emptySet(), this.mergeLogger);
    }

    private void addFilesPane(GridConstraints gbc, Container split)
    {
        PanelSection panelSection = new FilesPanel(this);
        panelSection.addSection("Files", gbc, split);
        PanelBindings.bind(panelSection, "files", Collections.singleton(this.filesTable.getView()), Collections.singleton(this.fileFilterField.getTextField()), this.mergeLogger);
    }

    private static TreeTable createTreeController(TreeController titleBuilder, TreeSource treeSource, ListModel2 filesTable, TreeView directoriesTable, SearchField fileFilterField)
    {
        // This filter drops every row whose node changes report themselves invalid.
        ValidEntryFilter filter = new ValidEntryFilter(titleBuilder);
        DefaultIcons icons = new DefaultIcons();
        // The same icons instance goes into the constructor and into the wrapped filter; a second,
        // separate DefaultIcons is passed as another argument.
        return new TreeTable(directoriesTable, filesTable, filter, treeSource, icons, new DefaultIcons(), fileFilterField, java.util.Collections.singletonList(FilterWrapper.wrap(icons)));
    }

    /**
     * For each entry, adds change records at paths joined under the target path and links the
     * entry to a change set. Every setChangeSet call replaces the previous one, so the last step
     * that applies wins. The order of precedence is: an existing change set at the source path,
     * then the copy origin, then the right target, then the left target.
     */
    private static void applyMergeEntries(WorkingCopy sourceTree, List mergeEntries, MergeOptions mergeOptions, ModelPath targetPath)
    {
        for (Object mergeEntry : mergeEntries)
        {
            MergeEntry entry = (MergeEntry)mergeEntry;
            // Either side may be null, and a null side adds no records.
            ModelPath leftTarget = entry.getLeftPath() != null ? ModelPath.join(targetPath, entry.getLeftPath()) : null;
            ModelPath rightTarget = entry.getRightPath() != null ? ModelPath.join(targetPath, entry.getRightPath()) : null;
            MergeSource source = entry.getSource();
            if (leftTarget != null)
            {
                NodeChanges nodeChanges = NodeChanges.lookup(sourceTree, leftTarget, true);
                // Only the MODIFY and DELETE kinds are accepted here; any other kind on an entry
                // with a left path throws ConsistencyException.
                EventAction mergeAction = toMergeAction(entry.getKind());
                nodeChanges.addChange(new ChangeRecord(entry.getFirstType(), null, mergeAction, null, null, source, null, toActionCode(mergeAction)));
                entry.setChangeSet(nodeChanges);
            }

            if (rightTarget != null)
            {
                NodeChanges nodeChanges = NodeChanges.lookup(sourceTree, rightTarget, true);
                // The second ADD record takes its copy-from from the repository lookup of the
                // source path. The third takes it from the local lookup of the entry's copy-from
                // path, or null when the entry has none.
                RepositoryUrl copyFromTarget = mergeOptions.getRepositoryLookup().find(entry.getSource().getPath());
                nodeChanges.addChange(new ChangeRecord(entry.getSecondType(), null, EventAction.ADD, null, null, source, copyFromTarget, toActionCode(EventAction.ADD)));
                ModelPath copyFromPath = entry.getCopyFromPath();
                RepositoryUrl copyFromUrl = copyFromPath != null ? mergeOptions.getLocalLookup().find(copyFromPath) : null;
                nodeChanges.addChange(new ChangeRecord(entry.getThirdType(), null, EventAction.ADD, null, null, source, copyFromUrl, toActionCode(EventAction.ADD)));
                entry.setChangeSet(nodeChanges);

                if (entry.hasCopyFrom())
                {
                    // The copy origin is shown as deleted in the revision before the merge source.
                    Assert.notNull(copyFromPath);
                    NodeChanges nodeChanges2 = NodeChanges.lookup(sourceTree, ModelPath.join(targetPath, copyFromPath), true);
                    // With a source revision of 120, both delete records carry revision 119 at the
                    // copy-from path under the target.
                    nodeChanges2.addChange(new ChangeRecord(entry.getSecondType(), null, EventAction.DELETE, null, null, new MergeSource(copyFromPath, source.getRevision() - 1L), null, toActionCode(EventAction.DELETE)));
                    nodeChanges2.addChange(new ChangeRecord(entry.getThirdType(), null, EventAction.DELETE, null, null, new MergeSource(copyFromPath, source.getRevision() - 1L), null, toActionCode(EventAction.DELETE)));
                    entry.setChangeSet(nodeChanges2);
                }
            }

            // Passing false looks the path up without creating it, so only a change set that
            // already exists at the source path replaces the one linked above.
            NodeChanges changeSet = NodeChanges.lookup(sourceTree, source.getPath(), false);
            if (changeSet != null)
            {
                entry.setChangeSet(changeSet);
            }
        }
    }

    private static int toActionCode(EventAction action)
    {
        // ADD maps to 0, DELETE maps to 2, and every other action, MODIFY included, maps to 1.
        return action == EventAction.ADD ? 0 : (action == EventAction.DELETE ? 2 : 1);
    }

    private static EventAction toMergeAction(ChangeKind kind)
    {
        if (kind == ChangeKind.MODIFY)
        {
            return EventAction.MODIFY;
        }
        else if (kind == ChangeKind.DELETE)
        {
            return EventAction.DELETE;
        }
        throw new ConsistencyException(String.valueOf(kind));
    }

    /**
     * Each NodeChange becomes a MergeEntry with the flag false, in the same order; an empty input
     * gives an empty list.
     */
    private static List wrapEntries(List entries)
    {
        List mergeEntries = new ArrayList();

        for (Object entry : entries)
        {
            NodeChange change = (NodeChange) entry;
            mergeEntries.add(new MergeEntry(change, false));
        }

        return mergeEntries;
    }
}
