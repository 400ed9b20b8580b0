/*
 * Holds the patch preview's commands and the menus, tool bars and pop-up that show them. The
 * constructor registers each action or handler under its id in the base class. The menu and tool
 * bar builders later look them up by id through getActionContext. Key strokes come from the
 * context's accelerators.
 */
package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public final class PatchPreviewView extends CommandActionBase {
    private final PatchActions actions;
    /**
     * Apply and preview are kept in fields so the table's double-click handler can run them
     * directly.
     */
    private final Task applyAction;
    private final Task previewAction;

    /**
     * The key strokes come from the user's accelerators of the patch preview.
     */
    public PatchPreviewView(
            Set selectedItems,
            PatchSelection selection,
            TreeTable treeView,
            ActionHost menuHost,
            PatchContext context,
            ParentWindow parent) {
        this(selectedItems, selection, treeView, new PatchActions(), context.getAccelerators(),
                menuHost, context, parent);
    }

    private PatchPreviewView(
            Set selectedItems,
            PatchSelection selection,
            TreeTable treeView,
            PatchActions list,
            Accelerators databaseCache,
            ActionHost source,
            PatchContext context,
            ParentWindow parentWindow) {
        // The base class gets the action ids and their shortcuts from the user's accelerators.
        super(source, list.getIds(),
                list.getShortcuts(databaseCache));
        actions = list;
        addHandler(KeymapAction.ID,
                new KeymapAction(actions.getIds(),
                        null,
                        parentWindow));
        // The selection action works on the checked set; apply, preview and the filter work on the
        // PatchSelection, and the filter also gets the tree table.
        addAction(PatchActions.SELECTION,
                new PatchSelectionAction(selectedItems,
                        context, source,
                        parentWindow));
        applyAction = new ApplyPatchAction(selection, context, parentWindow);
        addAction(PatchActions.APPLY, applyAction);
        previewAction = new PreviewPatchAction(selection, context, parentWindow);
        addAction(PatchActions.PREVIEW, previewAction);
        addAction(PatchActions.FILTER, new PatchableFileFilter(this, selection, treeView));
        // Close and help come from the host; the dialog's host gives null for help, and also for
        // close when it has no frame.
        addHandler(CommonActionIds.CLOSE,
                source.getCloseAction());
        addHandler(CommonActionIds.HELP,
                source.getHelpAction());
        // The pop-up is attached to the tree table's inner table through a PopupTrigger mouse
        // listener.
        JPopupMenu popup = createPopupMenu();
        treeView.getTable().addMouseListener(new PopupTrigger(popup));
    }

    /**
     * Takes the key strokes away again when the window closes.
     */
    public void dispose() {
        deactivate();
    }

    public Task getPreviewAction() {
        return previewAction;
    }

    public Task getApplyAction() {
        return applyAction;
    }

    public JMenuBar createMenuBar(ActionHost source) {
        return actions.createMenuBar(getActionContext());
    }

    public JComponent createToolBar(Container container) {
        ToolBarBuilder items = new ToolBarBuilder();
        // Apply and Preview, then a separator, then the selection action, all shown with text.
        items.add(PatchActions.APPLY);
        items.add(PatchActions.PREVIEW);
        items.addSeparator(false);
        items.add(PatchActions.SELECTION);
        JToolBar toolBar = ComponentFactory.createToolBar("apply-patch",
                container);
        items.populate(ToolBarLayout.create(toolBar, ToolBarOptions.WITH_TEXT), getActionContext());
        return toolBar;
    }

    public void addToolBarButtons(JToolBar toolBar) {
        ToolBarBuilder items = new ToolBarBuilder();
        // Only the filter toggle is added, with default options, into a tool bar built elsewhere.
        items.add(PatchActions.FILTER);
        items.populate(ToolBarLayout.create(toolBar, ToolBarOptions.DEFAULT), getActionContext());
    }

    private JPopupMenu createPopupMenu() {
        MenuStructure2 items = new MenuStructure2(
                "file-table");
        items.addAction(PatchActions.APPLY);
        items.addAction(PatchActions.PREVIEW);
        return items.buildPopupMenu(getActionContext(), null);
    }

}
