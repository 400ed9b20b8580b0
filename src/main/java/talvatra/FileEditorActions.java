/*
 * Defines the file editor's commands and menu layout once, in a MenuModel, and registers each
 * command's label and description in a shared AcceleratorKey. The constructor builds five menus in
 * bar order and seals the model with finish(). createEditorSupport gives one editor both the model
 * and the registry through an EditorActionSupport, and createMenuBar renders the model into a
 * JMenuBar for a window. The same model and registry back every editor support and menu bar made
 * from one instance.
 */
package talvatra;

import javax.swing.JMenuBar;

public class FileEditorActions {
    /**
     * Command ids used both as menu entries and as keys in the action context; addItem registers
     * each one with its texts.
     */
    public static final ActionModel SAVE_COMMAND = ActionModel.create("file-save");
    public static final ActionModel SAVE_AS_COMMAND = ActionModel.create("file-save-as");
    public static final ActionModel ENCODING_COMMAND = ActionModel.create("select-encoding");
    /**
     * Registry of command texts and accelerators; every menu built here adds to it, and it is
     * shared with each EditorActionSupport.
     */
    private final AcceleratorKey actionContext = new AcceleratorKey();
    private final MenuModel menuBuilder = new MenuModel();

    /**
     * The order here is the order of the menus in the menu bar. finish() is called only after
     * the last menu is added.
     */
    public FileEditorActions() {
        this.menuBuilder.addMenu(this.createFileMenu());
        this.menuBuilder.addMenu(this.createEditMenu());
        this.menuBuilder.addMenu(this.createEncodingMenu());
        this.menuBuilder.addMenu(this.createOptionsMenu());
        this.menuBuilder.addMenu(this.createWindowMenu());
        this.menuBuilder.finish();
    }

    public AcceleratorKey getActionContext() {
        return this.actionContext;
    }

    public EditorActionSupport createEditorSupport(Accelerator delegate) {
        // The registry is passed twice: as itself and as its value(), read at the time of this
        // call.
        return new EditorActionSupport(delegate, this.menuBuilder, this.actionContext, this.actionContext.value());
    }

    public JMenuBar createMenuBar(TaskSource window, MenuFactory factory) {
        // Only the factory's menu settings reach the model; the window argument selects where the
        // bar is used.
        return this.menuBuilder.buildMenuBar(window, factory.getMenuSettings());
    }

    private MenuStructure2 createFileMenu() {
        MenuStructure2 menu = new MenuStructure2(FileEditorTexts.fileMenuTitle());
        // Save and Save As share a key code; Save As adds one more modifier bit to the menu
        // shortcut mask.
        this.addItem(menu, SAVE_COMMAND, FileEditorTexts.saveLabel(), FileEditorTexts.saveDescription()).setAccelerator(83, KeyModifiers.MENU_SHORTCUT);
        this.addItem(menu, SAVE_AS_COMMAND, FileEditorTexts.saveAsLabel(), FileEditorTexts.saveAsDescription()).setAccelerator(83, KeyModifiers.MENU_SHORTCUT | 1);
        menu.addSeparator();
        // The remaining file items come from MenuKeys and register into the same action context.
        MenuKeys.addFileItems(menu, this.actionContext);
        return menu;
    }

    private MenuStructure2 createEditMenu() {
        MenuStructure2 menu = new MenuStructure2(FileEditorTexts.editMenuTitle());
        EditorMenuItems.addEditItems(menu, this.actionContext);
        menu.addSeparator();
        EditorMenuItems.addFindItems(menu, true, this.actionContext);
        menu.addSeparator();
        // The one item whose texts do not come from FileEditorTexts: the label goes through
        // Labels.dialogLabel and the description is a literal.
        this.addItem(menu, ENCODING_COMMAND, Labels.dialogLabel("Select Encoding"), "Select the encoding used for writing the file.");
        menu.addSeparator();
        EditorExtraItems.addTo(menu, this.actionContext);
        return menu;
    }

    private MenuStructure2 createEncodingMenu() {
        MenuStructure2 menu = new MenuStructure2(FileEditorTexts.encodingMenuTitle());
        EditorMenuItems.addEncodingItems(menu, this.actionContext);
        return menu;
    }

    private MenuStructure2 createOptionsMenu() {
        MenuStructure2 menu = new MenuStructure2(FileEditorTexts.optionsMenuTitle());
        EditorMenuItems.addOptionItems(menu, this.actionContext);
        return menu;
    }

    private MenuStructure2 createWindowMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getWindow());
        WindowMenuActions.addItems(menu, this.actionContext);
        menu.addSeparator();
        // A custom item keyed "windows" ends the menu, after the standard window actions and a
        // separator.
        menu.addCustomItem("windows");
        return menu;
    }

    /**
     * Adds the command id to the menu and registers its texts in the shared context, returning the
     * builder so callers can chain setAccelerator. Throws IllegalArgumentException for a null
     * argument and IllegalStateException if registration returns null.
     */
    private MenuItemBuilder addItem(MenuStructure2 menu, ActionModel id, String label, String description) {
        if (menu == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (id == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (label == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else if (description == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else {
            // The menu receives only the id; label and description go to the action context in the
            // next step.
            menu.addAction(id);
            MenuItemBuilder item = this.actionContext.register(id, label, description);
            if (item == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return item;
            }
        }
    }
}
