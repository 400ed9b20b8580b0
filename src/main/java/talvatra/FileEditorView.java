/*
 * Hosts one file editor in its own frame: open() checks its arguments, builds the view and shows
 * it. Construction creates the FileEditorPanel and a FileEditorCallbacks that reports to the
 * caller's callback. createTree lays out the panel's buttons above a status strip, onAttach sets
 * the title and installs an ActionMenu, and createMenuBar depends on that menu. While modified,
 * the title carries a leading asterisk and the same flag is set on the window's root pane;
 * onDetach undoes onAttach.
 */
package talvatra;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

public final class FileEditorView extends ActionContext implements EditorHost, SettingsListener {
    /**
     * Logger given to ErrorReporter by FileEditorCallbacks when an I/O error is reported for this
     * editor.
     */
    static final Logger OPEN_COMMAND = LoggerFactory.getLogger("talvatra.command.open");
    /**
     * Passed to each ActionMenu that createActions builds.
     */
    private final PanelBase titleResolver = new PanelBase();
    /**
     * Builds the status strip in createTree and then links it to the editor panel.
     */
    private final EditorPanelBuilder componentBuilder = new EditorPanelBuilder();
    private final EditorDocument owner;
    private final FileEditorActions actions;
    private final Accelerator fileState;
    private final WorkspaceContext context;
    private final ListenerRegistry frameRegistry;
    private final EditorFileCallback callback;
    private final FileEditorPanel editor;
    /**
     * Not final: setFileName can change it, and the next setDirty call puts the new name in the
     * title.
     */
    private String fileName;
    /**
     * Non-null only between onAttach and onDetach.
     */
    private ActionMenu menuController;

    /**
     * Checks all eleven arguments in order, throwing IllegalArgumentException naming the index of
     * the first null one, then builds a view and shows it.
     */
    public static void open(EditorDocument owner, String fileName, Credentials credentials, RepositoryInfo menu, FileEditorActions actions, Accelerator fileState, WindowOwner window, Credentials provider, WorkspaceContext context, ListenerRegistry frameRegistry, FileCallback2 fileCallback) {
        if (owner == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (fileName == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (credentials == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else if (menu == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else if (actions == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        } else if (fileState == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        } else if (window == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        } else if (provider == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        } else if (context == null) {
            throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        } else if (frameRegistry == null) {
            throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
        } else if (fileCallback == null) {
            throw new IllegalArgumentException("Argument 10 for @NotNull parameter must not be null");
        } else {
            // The view receives only the presenter taken from provider, not the provider itself.
            DialogPresenter presenter = provider.getPresenter();
            new FileEditorView(owner, fileName, credentials, menu, actions, fileState, context, frameRegistry, fileCallback, presenter).show();
        }
    }

    private FileEditorView(EditorDocument owner, String fileName, Credentials credentials, RepositoryInfo menu, FileEditorActions actions, Accelerator fileState, WorkspaceContext context, ListenerRegistry frameRegistry, FileCallback2 fileCallback, DialogPresenter presenter) {
        // super runs before the checks, with a null first argument and the presenter.
        super(null, presenter);
        if (owner == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (fileName == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (credentials == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else if (menu == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else if (actions == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        } else if (context == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        } else if (frameRegistry == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        } else if (fileCallback == null) {
            throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        } else {
            this.owner = owner;
            this.fileName = fileName;
            this.actions = actions;
            this.fileState = fileState;
            this.context = context;
            this.frameRegistry = frameRegistry;
            // Wraps the caller's callback so handled files and I/O errors from the editor pass
            // through this view.
            this.callback = new FileEditorCallbacks(this, fileCallback);
            // The panel is built here with the parent window as it is during construction; its
            // document is set later, in createTree.
            this.editor = new FileEditorPanel(this, menu, null, null, null, this.getParentWindow());
        }
    }

    public EditorFileCallback getFileCallback() {
        EditorFileCallback callback = this.callback;
        if (callback == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return callback;
        }
    }

    /**
     * Updates the root-pane flag and the title together. Example: dirty true with fileName "a.txt"
     * gives "*a.txt - File Editor"; false gives "a.txt - File Editor".
     */
    public void setDirty(boolean dirty) {
        this.setModified(dirty);
        StringBuilder builder = new StringBuilder();
        if (dirty) {
            builder.append('*');
        }

        builder.append(this.fileName);
        builder.append(" - File Editor");
        this.setTitle(builder.toString());
    }

    @Override
    protected JComponent createToolBarPanel(Container container) {
        // Returns null, so this view supplies no tool bar panel.
        return null;
    }

    @Override
    protected JComponent createTree(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        JComponent panelButtonsPanel = this.editor.createButtonPanel(panel);
        // The document is set after the button panel exists and before the status strip is
        // attached to the editor.
        this.editor.setDocument(this.owner);
        JComponent organizePanel = this.componentBuilder.build(this.getFrame(), panel);
        // attach needs the controller that build just created, so these two calls must stay in
        // this order.
        this.componentBuilder.attach(this.editor);
        // Three rows in one fill column: the button panel fills row 0, row 1 is a gap, and the
        // status strip sits in row 2.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillRow();
        layout.addGapRow();
        layout.addRow();
        layout.addFillColumn();
        layout.add(panelButtonsPanel, 0, 0);
        layout.add(organizePanel, 2, 0);
        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return panel;
        }
    }

    private void createActions() {
        // A new ActionMenu is built on every attach; onDetach deactivates it and drops the
        // reference.
        this.menuController = new ActionMenu(this.getFrame(), this.editor, this.titleResolver, this.actions, this.fileState, this.getParentWindow());
        this.menuController.activate();
    }

    @Override
    protected JMenuBar createMenuBar() {
        // Needs menuController, so it only works after onAttach has run createActions; otherwise
        // it throws NullPointerException.
        JMenuBar menuBar = this.menuController.createMenuBar(this.getFrame());
        if (menuBar == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return menuBar;
        }
    }

    public WorkspaceContext getEditorContext() {
        WorkspaceContext context = this.context;
        if (context == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return context;
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void focusEditor() {
        // Moves keyboard focus into the text editor inside the panel.
        this.editor.getEditor().requestEditorFocus();
    }

    public boolean canClose(boolean isClosing) {
        // Whether the frame may close is left entirely to the panel's confirmClose.
        return this.editor.confirmClose();
    }

    @Override
    protected void onAttach() {
        // The title is set before the frame opens. The listener is added last and removed first in
        // onDetach.
        this.setDirty(false);
        // The base attach runs after the title is set and before the actions that need the frame.
        super.onAttach();
        this.createActions();
        this.frameRegistry.addListener(this);
    }

    @Override
    protected void onDetach() {
        this.frameRegistry.removeListener(this);
        // After deactivation the reference is cleared, so createMenuBar fails until the next
        // onAttach.
        this.menuController.deactivate();
        this.menuController = null;
        super.onDetach();
    }

    @Override
    protected void setParent(ParentWindow window) {
        // A null owner clears the owner.
        super.setParent(window);
    }

    /**
     * Marks the window's document as modified where the platform shows it (the close button's
     * dot on the Mac).
     */
    private void setModified(boolean modified) {
        // With no frame, or a window without a root pane, the flag is not set.
        Window window = this.getFrame() != null ? this.getFrame().getWindow() : null;
        if (window instanceof RootPaneContainer) {
            ((RootPaneContainer) window).getRootPane().putClientProperty("Window.documentModified", Boolean.valueOf(modified));
        }
    }

    public void onChanged() {
        // Called as a frameRegistry listener while attached; it only repaints the editor.
        this.editor.getEditor().repaint();
    }
}
