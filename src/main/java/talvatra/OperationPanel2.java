/*
 * Base panel for views that run SVN operations. It lays out the subclass content above a progress
 * area, shows a busy cursor while work runs, and routes progress and cancel state through a single
 * OperationPanelState. While attached, it is registered with the RunnableManager's listener group,
 * so jobs queued through that manager mark it busy and can be cancelled through it; wrapOperation
 * does the same for a single operation.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public abstract class OperationPanel2 extends ActionContext implements BusyAware {
    /**
     * Owns the progress panel. Its createPanel runs in createTree, and progress calls made before
     * that find its fields unset.
     */
    final ProgressController progressView;
    private final RunnableManager runnableManager;
    private final OperationPanelState operationState;
    private final DialogFactory dialogFactory;
    private final boolean shutdownOnClose;
    /**
     * Created once in the constructor and used by BusyCursorOn and BusyCursorOff.
     */
    final CursorHandler cursorHandler;
    private final ProgressConfig progressConfig = new ProgressConfig();
    private final MenuBarContext menuBarContext = new MenuBarContext(this);

    public final void beginBusy() {
        EnvironmentGuard.runInGuard(new BusyCursorOn(this));
    }

    public final void endBusy() {
        EnvironmentGuard.runInGuard(new BusyCursorOff(this));
    }

    /**
     * Called with true after the wait cursor is applied and with false after the cursor is
     * restored.
     */
    protected abstract void setBusy(boolean busy);

    protected final CursorHandler getCursorHandler() {
        // Returns a new handler on each call rather than the cursorHandler field.
        return this.dialogFactory.createCursorHandler();
    }

    /**
     * getProgressListener and getCancelFlag return the same OperationPanelState, so the progress
     * and cancel state for this panel live in one object.
     */
    public final ProgressMonitor getProgressListener() {
        return this.operationState;
    }

    public final CancelFlag getCancelFlag() {
        return this.operationState;
    }

    @Override
    protected final JComponent createTree(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        JComponent content = this.createContent(panel);
        // The progress area is built after the subclass content.
        JComponent progressPanel = this.progressView.createPanel(this.getProgressConfig(), panel);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        // One filling column and three rows: the filling row holds the content, then comes a gap
        // row, then a row for the progress panel. So the content goes in row 0 and the progress
        // panel in row 2.
        layout.addFillColumn();
        layout.addFillRow();
        layout.addGapRow();
        layout.addRow();
        layout.add(content, 0, 0);
        layout.add(progressPanel, 2, 0);
        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return panel;
        }
    }

    protected abstract JComponent createContent(Container container);

    @Override
    protected void onAttach() {
        this.dialogFactory.register(this.getProgressConfig());
        super.onAttach();
        // Registered last, after the progress config and the parent's attach steps are done.
        this.runnableManager.addListener(this);
    }

    @Override
    protected void onDetach() {
        // Leaves the listener group before anything else; removeChild asserts membership, so
        // detaching without an earlier attach fails.
        this.runnableManager.removeListener(this);
        super.onDetach();
        if (this.shutdownOnClose) {
            // Shuts the manager down only when this panel was built with shutdownOnClose set.
            this.runnableManager.shutdown();
        }

    }

    /**
     * The menu bar side of the panel's window: its custom menu items and states.
     */
    public MenuBarContext getMenuBarContext() {
        return this.menuBarContext;
    }

    public TransferPanel getTransferPanel() {
        return this.progressView.getTransferPanel();
    }

    public final SvnOperation wrapOperation(SvnOperation operation) {
        if (operation == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // The wrapper marks this panel busy for the run and forwards progress and cancel
            // through getProgressListener and getCancelFlag.
            BusyRunnableWrapper wrapper = new BusyRunnableWrapper(operation, this);
            if (wrapper == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return wrapper;
            }
        }
    }

    /**
     * The text the progress line shows.
     */
    public ProgressConfig getProgressConfig() {
        return this.progressConfig;
    }

    public Task getResult() {
        return this.operationState.getResult();
    }

    /**
     * The window the panel is shown in.
     */
    public final WindowHandle getWindowHandle() {
        return new WindowHandle(this);
    }

    public final ResultHandler2 getRunnableManager() {
        return this.runnableManager;
    }

    protected OperationPanel2(RunnableManager runnableManager, boolean shutdownOnClose, ParentWindow parentWindow, DialogPresenter presenter) {
        super(parentWindow, presenter);
        if (runnableManager == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (presenter == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else {
            this.progressView = new ProgressController();
            this.runnableManager = runnableManager;
            this.shutdownOnClose = shutdownOnClose;
            this.dialogFactory = new DialogFactory();
            this.cursorHandler = this.dialogFactory.createCursorHandler();
            // Created after progressView, because progressView is passed to the parent as the
            // monitor it wraps.
            this.operationState = new OperationPanelState(this, this.progressView);
        }
    }
}
