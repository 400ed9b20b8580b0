/*
 * Builds the merge dialog's actions and exposes them as a menu bar, two toolbars and a file-table
 * popup. The constructor creates each action once in the action context and binds the tree model
 * and the menu bar's active and visible states. It also attaches the popup to the file table. The
 * populate and create methods afterwards only arrange those same action keys. The public
 * constructor takes the action set and accelerator from the request and delegates.
 */
package talvatra;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public final class MergeMenus extends MenuBase
{
    /**
     * One configuration shared by every instance, passed both to the base class and to the action
     * entry.
     */
    private static final MenuConfig CONFIG = new MenuConfig();

    private final MergeMenus2 actionSet;
    private final Task performAction;
    private final Task skipAction;
    private final PreviewHandler previewHandler;

    public MergeMenus(MergeExecutor mergeExecutor, MergeModelFactory mergeController,
                      MergeTreeModel treeModel, TreeTable treeTable,
                      OperationPanel2 mainOperationController,
                      MergeRequest request, MergeOptions options, ParentWindow parent)
    {
        this(mergeExecutor, mergeController, request.getContext().getMenuSet(), request.getParams().getKeys().getAccelerator(),
             treeModel, treeTable, mainOperationController,
             request, options, parent);
    }

    private MergeMenus(MergeExecutor mergeExecutor, MergeModelFactory mergeController, MergeMenus2 actionSet, Accelerator accelerator,
                       MergeTreeModel treeModel, TreeTable treeTable,
                       OperationPanel2 mainController,
                       MergeRequest request, MergeOptions options,
                       ParentWindow parent)
    {
        // The base class receives the action set's manager, the shared config and the accelerator.
        super(actionSet.getActionManager(), CONFIG, accelerator);
        this.actionSet = actionSet;
        MenuBarContext menuBarContext = mainController.getMenuBarContext();
        MergeBinding binding = MergeBinding.bind(this, treeModel);
        binding.bind(ActionEntry.KEY, new ActionEntry(actionSet.newMenuContext(accelerator), CONFIG, parent));

        this.createAction(MergeMenus2.performMerge, new ApplyMergeAction(mergeExecutor, mergeController, request.getSession(), menuBarContext, parent));
        this.performAction = this.createAction(MergeMenus2.showChanges, new PerformMergeAction(treeModel, request, parent));
        this.skipAction = this.createAction(MergeMenus2.conflictSolver, new SkipMergeAction(treeModel, request, parent));
        // When options are null there is no preview handler, and so no revisionGraph action is
        // created.
        this.previewHandler = options != null ? new PreviewHandler(parent, options, request.getPreviewSource(), mainController.getTransferPanel()) : null;
        if (this.previewHandler != null)
        {
            this.createAction(MergeMenus2.revisionGraph, this.previewHandler);
        }

        this.createAction(MergeMenus2.viewRecursively, new MergeFileFilter(this, treeModel, treeTable));
        binding.bind(StateKeys.ACTIVE, menuBarContext.getActiveState());
        binding.bind(StateKeys.VISIBLE, menuBarContext.getVisibleState());
        // The popup is built last, after every action it lists has been created in the action
        // context.
        treeTable.getTable().addMouseListener(new PopupListener(this.createPopupMenu()));
    }

     public Task getPerformAction()
     {
        return this.skipAction;
    }

    public Task getSkipAction()
    {
        return this.performAction;
    }

    public PreviewHandler getPreviewHandler()
    {
        return this.previewHandler;
    }

    public JMenuBar createMenuBar(MenuBarContext context)
    {
        // Menu bar layout is left to the action set, using this instance's action context.
        return this.actionSet.buildMenuBar(this.getActionContext(), context);
    }

    public void populateToolBarMenu(ToolBarLayout target)
    {
        // Main toolbar order: show changes, conflict solver, revision graph, a separator, then
        // perform merge.
        ToolBarBuilder builder = new ToolBarBuilder();
        builder.add(MergeMenus2.showChanges);
        builder.add(MergeMenus2.conflictSolver);
        builder.add(MergeMenus2.revisionGraph);
        builder.addSeparator(false);
        builder.add(MergeMenus2.performMerge);
        builder.populate(target, this.getActionContext());
    }

    public void populateToolBar(JToolBar target)
    {
        ToolBarBuilder builder = new ToolBarBuilder();
        // The files filter toolbar holds only the recursive-view toggle.
        builder.add(MergeMenus2.viewRecursively);
        builder.populate(ToolBarLayout.create(target, ToolBarOptions.DEFAULT), this.getActionContext());
    }

    private JPopupMenu createPopupMenu()
    {
        // The popup offers only show changes and the conflict solver.
        MenuStructure2 menu = new MenuStructure2("file-table");
        menu.addAction(MergeMenus2.showChanges);
        menu.addAction(MergeMenus2.conflictSolver);
        return menu.buildPopupMenu(this.getActionContext(), null);
    }
}
