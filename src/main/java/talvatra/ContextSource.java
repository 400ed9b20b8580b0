package talvatra;

/**
 * The actions of the project window as the configure dialog edits them: their titles and keys,
 * the window's menu model (the actions a context menu may take, and the key editor's menu), the
 * names of the actions, and the default context menus and tool bar.
 */
interface ContextSource extends WindowActions, UiContext {
    /**
     * The window's menus, walked by the key editor.
     */
    MenuModel scope();

    /**
     * The names shown for the actions.
     */
    LabelProvider getAvailableActions();
}
