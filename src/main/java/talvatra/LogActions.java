/*
 * Binds action implementations to the LogActionSet ids for one log window and builds the window's
 * popups and toolbar. The constructor registers actions in a fixed order; some are added only for
 * a directory target, when not displayOnly, or when a range listener is supplied. It then binds
 * the two window toggles and ties double-clicks on the revision table to the show-changes task.
 * The popup and toolbar builders list ids only and resolve them through getActionMap.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public abstract class LogActions extends BaseCommandAction {
    /**
     * The restrict-path-tree action; null when the window is displayOnly, which hasCommitSelection
     * checks.
     */
    private final RestrictPathTreeAction actionMenu;
    /**
     * The show-changes task, kept so the constructor can bind table double-clicks to it and
     * getCommitMenu can return it.
     */
    private final Task commitMenu;

    protected LogActions(ActionHost actions, CommandSource menus,
                         ActionOwner files,
                         LogModel svnMenu, LogSession session,
                         RevisionRangeLoadListener revisionRangeListener,
                         final MessageAreaFactory cef, LogPanel methods,
                         boolean displayOnly,
                         LogWindowSettings logSettings,
                         ResultHandler2 mergeTarget,
                         ParentWindow parentWindow) {
        super(actions, menus, files);

        executeWithDefaults(LogActionSet.ANNOTATE,
                MergeRevisionAction.create(svnMenu, mergeTarget, parentWindow));
        // Unlike the executeWithDefaults calls, the registerAction result is kept, because the
        // double-click binding at the end of the constructor needs it.
        commitMenu = registerAction(LogActionSet.SHOW_CHANGES,
                CompareAction.create(svnMenu, session.getTarget(),
                        session.getContext(), session.getContext(), mergeTarget, parentWindow));
        executeWithDefaults(LogActionSet.SAVE_FILE_AS,
                OpenRevisionFileAction.create(svnMenu, mergeTarget,
                        parentWindow));

        // COMPARE_WORKSPACE, MERGE and ROLLBACK get implementations only for directory targets,
        // although the file popup and the toolbar still list those ids.
        if (session.isDirectoryTarget()) {
            executeWithDefaults(LogActionSet.COMPARE_WORKSPACE,
                    ShowLogAction.create(svnMenu, mergeTarget, parentWindow));
            executeWithDefaults(LogActionSet.MERGE,
                    MergeOfferAction.create(svnMenu, null, parentWindow));
            executeWithDefaults(LogActionSet.ROLLBACK,
                    RollbackOfferAction.create(svnMenu, null, parentWindow));
        }

        executeWithDefaults(LogActionSet.COPY_NAME,
                CopyTextAction.create(CopyTextSource.fileName(), svnMenu));
        executeWithDefaults(LogActionSet.COPY_PATH,
                CopyTextAction.create(CopyTextSource.filePath(), svnMenu));
        executeWithDefaults(LogActionSet.COPY_REVISION_MESSAGE,
                CopyRevisionMessageAction.create(svnMenu));

        registerAction(LogActionSet.DISPLAY_PATH_TREE, new DisplayPathTreeAction(methods,
                session.getContext().getPathTreeSettings(), logSettings, svnMenu));

        executeWithDefaults(LogActionSet.OPEN,
                OpenRevisionAction.create(svnMenu, mergeTarget, parentWindow));
        // STOP is bound to the panel's result object.
        registerAction(LogActionSet.STOP, methods.getResult());

        // In display-only mode there is no restrict action, so hasCommitSelection is always false.
        if (displayOnly) {
            actionMenu = null;
        }
        else {
            actionMenu = RestrictPathTreeAction.create(methods,
                    session.getRevisionSpan(),
                    svnMenu);
            executeWithDefaults(LogActionSet.RESTRICT_PATH_TREE, actionMenu);
        }

        // Without a range listener, SET_COMMIT_MESSAGE has no action bound here.
        if (revisionRangeListener != null) {
            executeWithDefaults(LogActionSet.SET_COMMIT_MESSAGE,
                    CommitMessageAction.create(svnMenu, revisionRangeListener, session.getSettings(), mergeTarget,
                            cef, parentWindow));
        }

        // The primary and secondary window toggles take their state from the log settings.
        final ToggleBinding
                lightOption = ToggleBindings.create(this, svnMenu);
        lightOption.bind(WindowMenuActions.TOGGLE_PRIMARY,
                logSettings.getPrimaryToggle());
        lightOption.bind(WindowMenuActions.TOGGLE_SECONDARY, logSettings.getSecondaryToggle());

        // getSplitState returns the table controller that LogPanel creates in createContent. This
        // binding therefore needs the panel content built before this constructor runs; otherwise
        // getSplitState is null here.
        TableDoubleClickBinder
                .bind(methods.getSplitState().getTable(), commitMenu);
    }


    /**
     * True only when a restrict action exists and reports itself active.
     */
    public final boolean hasCommitSelection() {
        return actionMenu != null && actionMenu.isActive();
    }


    public final Task getCommitMenu() {
        return commitMenu;
    }


    /**
     * Popup for directory rows: show changes, then log and revision graph.
     */
    public final JPopupMenu createDirectoryPopup() {
        final MenuStructure2 menu = new MenuStructure2("Log Directory");

        menu.addAction(LogActionSet.SHOW_CHANGES);
        menu.addSeparator();
        menu.addAction(LogActionSet.LOG);
        menu.addAction(LogActionSet.REVISION_GRAPH);

        return menu.buildPopupMenu(getActionMap(), null);
    }


    /**
     * Popup for file rows, which adds compare, open, save-as and annotate to the directory popup's
     * items.
     */
    public final JPopupMenu createFilePopup() {
        final MenuStructure2 menu = new MenuStructure2(
                "Log Files");

        menu.addAction(LogActionSet.SHOW_CHANGES);
        menu.addAction(LogActionSet.COMPARE_WORKSPACE);
        menu.addAction(LogActionSet.OPEN);
        menu.addAction(LogActionSet.SAVE_FILE_AS);
        menu.addSeparator();
        menu.addAction(LogActionSet.LOG);
        menu.addAction(LogActionSet.REVISION_GRAPH);
        menu.addAction(LogActionSet.ANNOTATE);

        return menu.buildPopupMenu(getActionMap(), null);
    }


    /**
     * The toolbar shows text with its icons; stop comes first, then the query actions, then
     * rollback after a separator.
     */
    public JComponent createToolBar(final Container fpParent) {
        final ToolBarBuilder b = new ToolBarBuilder();

        b.addAction(LogActionSet.STOP);
        b.addSeparator(false);
        b.addAction(LogActionSet.SHOW_CHANGES);
        b.addAction(LogActionSet.ANNOTATE);
        b.addAction(LogActionSet.LOG);
        b.addAction(LogActionSet.REVISION_GRAPH);
        b.addAction(LogActionSet.SAVE_FILE_AS);
        b.addSeparator(false);
        b.addAction(LogActionSet.ROLLBACK);

        final JToolBar toolBar = ComponentFactory.createToolBar("log",
                fpParent);
        b.populate(ToolBarLayout.create(toolBar,
                ToolBarOptions.WITH_TEXT), getActionMap());

        return toolBar;
    }

}
