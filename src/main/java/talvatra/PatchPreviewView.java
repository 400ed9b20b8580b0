package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Actions for the patch preview dialog: selection, apply, preview and filter, the standard
 * shortcut, close and help actions, and a popup menu on the file table.
 */
public final class PatchPreviewView extends ActionSet {
    /**
     * Shared by all instances.
     */
    private final static ActionCache actionCache = new ActionCache();
    private final PatchActions actions;
    private final Task applyAction;
    private final Task previewAction;

    /**
     * The action list and settings cache come from the application's patch and cache modules.
     */
    public PatchPreviewView(
            Set selectedItems,
            FileSelection selection,
            TreeTable treeView,
            ActionHost menuHost,
            PatchContext context,
            ParentWindow parent) {
        this(selectedItems, selection, treeView, context
                        .getApplication().getPatchModule()
                        .getActions(), context
                        .getApplication().getCacheModule().getCache(),
                menuHost, context, parent);
    }

    private PatchPreviewView(
            Set selectedItems,
            FileSelection selection,
            TreeTable treeView,
            PatchActions list,
            SettingsStore databaseCache,
            ActionHost source,
            PatchContext context,
            ParentWindow parentWindow) {
        // The action ids are handed to the superclass before any addAction call.
        super(list.getIds(), actionCache,
                databaseCache);
        actions = list;
        ActionRegistry module = StandardActions.create(
                this, selection);
        module.register(ShortcutsAction.ID,
                new ShortcutsAction(actions
                        .getShortcuts(databaseCache),
                        actionCache,
                        parentWindow));
        addAction(PatchActions.SELECTION,
                new PatchSelectionAction(selectedItems,
                        context.getRoot(), source,
                        parentWindow));
        // The apply and preview tasks are kept so the table's double-click handler can trigger
        // them.
        applyAction = addAction(PatchActions.APPLY,
                new ApplyPatchAction(selection, context, parentWindow));
        previewAction = addAction(PatchActions.PREVIEW,
                new PreviewPatchAction(selection, context, parentWindow));
        addAction(PatchActions.FILTER, new PatchableFileFilter(this, selection, treeView));
        module.register(CommonActionIds.CLOSE,
                source.getCloseAction());
        module.register(CommonActionIds.HELP,
                source.getHelpAction());
        // Built last, so the action map already holds APPLY and PREVIEW.
        JPopupMenu popup = createPopupMenu();
        treeView.getTable().addPopupTrigger(new PopupTrigger(popup));
    }

    public Task getPreviewAction() {
        return previewAction;
    }

    public Task getApplyAction() {
        return applyAction;
    }

    public JMenuBar createMenuBar(ActionHost source) {
        return actions.createMenuBar(getActionMap(), source);
    }

    /**
     * Primary toolbar layout: apply, preview, a separator, then selection.
     */
    public JComponent createToolBar(Container container) {
        ToolBarBuilder items = new ToolBarBuilder();
        items.add(PatchActions.APPLY);
        items.add(PatchActions.PREVIEW);
        items.addSeparator(false);
        items.add(PatchActions.SELECTION);
        JToolBar toolBar = ComponentFactory.createToolBar("apply-patch",
                container);
        items.buildInto(ToolBarTarget.of(toolBar, ToolBarStyle.PRIMARY), getActionMap());
        return toolBar;
    }

    /**
     * Puts the filter toggle into a toolbar owned by the caller, using the secondary style.
     */
    public void addToolBarButtons(JToolBar toolBar) {
        ToolBarBuilder items = new ToolBarBuilder();
        items.add(PatchActions.FILTER);
        items.buildInto(ToolBarTarget.of(toolBar, ToolBarStyle.SECONDARY), getActionMap());
    }

    private JPopupMenu createPopupMenu() {
        MenuStructure2 items = new MenuStructure2(
                "file-table");
        items.addAction(PatchActions.APPLY);
        items.addAction(PatchActions.PREVIEW);
        return items.buildPopupMenu(getActionMap(), null);
    }

}
