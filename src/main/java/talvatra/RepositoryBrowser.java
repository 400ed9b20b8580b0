/*
 * Controls one repository-browser window: it lays out the action bar and progress panel, builds
 * the menus, toolbar and tree popups, keeps the title in step with the browsed location, and shows
 * a busy state while work runs. The constructor creates a BrowserSession, which reports location
 * changes back through locationChanged, and a RunnableManager that runs the jobs passed to handle.
 * menus is set only in initMenus, and the menu bar, toolbar, onAdded, onDispose and the wait
 * runnables all read it, so initMenus must come first.
 */
package talvatra;

import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RepositoryBrowser extends FrameController implements RepositoryLocationListener, RefreshableView, MergeInfoProvider, BusyAware {
    /**
     * Progress panel shown in the centre of the window; it is also given to the session, and
     * BrowserWindowHandler stops it on reset.
     */
    final ProgressPanel listeners = new ProgressPanel();
    private final RunnableManager connectionManager;
    private final ChangeFilter2 selectionModel;
    private final BrowserContext context;
    private final BrowserSession actionManager;
    /**
     * One progress monitor over listeners, handed out by getTreeView, getModel, getTree and
     * getProgressListener alike.
     */
    final AbstractProgressMonitor view;
    /**
     * Null until initMenus runs.
     */
    RepositoryBrowserMenus menus;
    /**
     * Cursor saved by ShowWaitRunnable and put back by HideWaitRunnable.
     */
    Cursor previousCursor;

    /**
     * Builds a browser whose dialogs open over the program's parent window, opens it in front and
     * returns it without prompting for a profile.
     */
    public static RepositoryBrowser create(BrowserContext context) {
        DialogPresenter dialogPresenter = ScreenSizedDialog.create(context.getRepositoryConfig().getParentWindow()).getDialogPresenter();
        RepositoryBrowser browser = new RepositoryBrowser(context, dialogPresenter);
        browser.loadInitialRevision();
        return browser;
    }

    /**
     * Like create, but builds an AutoLoadRepositoryBrowser, which prompts for a profile when it
     * starts, and returns nothing.
     */
    public static void openBrowser(BrowserContext context) {
        Initializer.assertEventThread();
        DialogPresenter dialogPresenter = ScreenSizedDialog.create(context.getRepositoryConfig().getParentWindow()).getDialogPresenter();
        ((RepositoryBrowser) new AutoLoadRepositoryBrowser(context, dialogPresenter)).loadInitialRevision();
    }

    RepositoryBrowser(@NotNull BrowserContext context, @NotNull DialogPresenter dialogPresenter) {
        super(null, dialogPresenter);

        this.context = context;
        view = new BrowserWindowHandler(this, listeners);
        OperationContext operationContext = context.createOperationContext(this, this.getParentWindow());
        actionManager = BrowserSession.create(this, operationContext, listeners, this.getParentWindow());
        // Registered so that each location change updates the window title through
        // locationChanged.
        actionManager.addLocationListener(this);
        selectionModel = operationContext.getSvnClient();
        connectionManager = RunnableManager.createDefault();
        connectionManager.addListener(this);
        setTitle(BrowserStrings.buildTitle(null, null));
    }

    public void handle(@NotNull Job job) {
        // Jobs queue on connectionManager; while it is not idle, canClose has to ask before the
        // window closes.
        connectionManager.scheduleOperation(job);
    }

    public void refreshView() {
        // Refreshing does not reload in place: it posts InitialLoadRunnable, which prompts for a
        // profile again unless the window is gone.
        SwingUtilities.invokeLater(new InitialLoadRunnable(this));
    }

    @NotNull
    @Override
    protected JComponent buildComponent(Container mainWindow) {
        JComponent panel = ComponentFactory.createPanel(mainWindow);

        JComponent actionBar = actionManager.createActionBar(null, panel);
        actionManager.initActions();

        JComponent centerComponent = listeners.createComponent(this.getWindow(), panel);

        // Three columns in one filling row: the action bar in column 0, a gap in column 1, and the
        // progress panel in the filling column 2.
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addFillRow();
        builder.add(actionBar, 0, 0);
        builder.add(centerComponent, 2, 0);

        return panel;
    }

    @Override
    protected void initMenus() {
        // A fresh screen-sized dialog over the program's parent window serves as the menus'
        // credentials callback.
        Credentials callback = ScreenSizedDialog.create(context.getRepositoryConfig().getParentWindow());
        menus = new RepositoryBrowserMenus(this, this.getWindow(), actionManager, context.getMenuFactory(), callback, context, connectionManager);
    }

    @NotNull
    @Override
    protected JMenuBar buildMenuBar() {
        return menus.createMenuBar(this.getWindow());
    }

    @Override
    protected JComponent buildToolBar(Container mainWindow) {
        return menus.createToolBar(mainWindow);
    }

    public ProgressMonitor getTreeView() {
        return view;
    }

    public AbstractProgressMonitor getModel() {
        return view;
    }

    public void showWait() {
        Initializer.invokeLater(new ShowWaitRunnable(this));
    }

    public void hideWait() {
        Initializer.invokeLater(new HideWaitRunnable(this));
    }

    public RepositoryUrl findRepositoryUrl(RepositoryUrl path) {
        // use the current URL
        return actionManager.getUrl();
    }

    public ClientContext getMergeInfo() {
        return context.getPreferencesStore();
    }

    public void locationChanged(RepositoryUrl name, Long revisionNumber) {
        // A null location gives the bare title; otherwise the URL's display name is used with the
        // revision, or HEAD when the revision is null.
        setTitle(BrowserStrings.buildTitle(name != null ? name.getDisplayName() : null, revisionNumber));
    }

    @Override
    protected void onAdded(Container mainWindow) {
        super.onAdded(mainWindow);
        menus.activate();
        // The tree gets both the directory and the file popup menus, and the openFile task becomes
        // its default action.
        actionManager.getBrowserTree().addPopupMenu(new PopupListener(menus.createDirectoryMenu()));
        actionManager.getBrowserTree().addPopupMenu(new PopupListener(menus.createFileMenu()));
        Task revisionTask = menus.getRevisionAction();
        actionManager.getBrowserTree().setDefaultAction(revisionTask);
    }

    @Override
    protected void onDispose() {
        // The progress view is finished before the frame's own disposal; the job runner is shut
        // down last.
        view.finish();
        super.onDispose();
        actionManager.getBrowserTree().dispose();
        menus.deactivate();
        connectionManager.shutdown();
    }

    @Override
    public boolean canClose(boolean force) {
        // Closing an idle window needs no check; otherwise RunnableManager.checkCredentials
        // decides, given the force flag and the parent window.
        if (connectionManager.isIdle()) {
            return true;
        }
        return RunnableManager.checkCredentials(force, this.getParentWindow());
    }

    @Override
    protected void onSelect(ParentWindow parentWindow) {
        // A null window is passed on as is; a non-null one is first resolved through the
        // selection once the menus are built (the first call comes before the window is).
        super.onSelect(parentWindow != null && menus != null ? menus.getBrowserSelection().resolve(parentWindow) : parentWindow);
    }

    public AbstractProgressMonitor getTree() {
        return view;
    }

    public void openTarget(RepositoryTarget target, @Nullable RepositoryUrl url, @Nullable Long revisionNumber) {
        actionManager.open(target, url, null, revisionNumber);
    }

    public void promptAndOpen() {
        Initializer.assertEventThread();
        RepositoryProfileDialog profileChooser = new RepositoryProfileDialog(selectionModel, null, this.getParentWindow());
        // Cancelling the dialog leaves the browser as it is.
        if (!profileChooser.showModal()) {
            return;
        }

        openTarget(RepositoryTarget.of(profileChooser.getSelectedUrl(), null), null, null);
    }

    private void loadInitialRevision() {
        // Opens the window in front of the window the program's messages open over.
        onSelect(context.getRepositoryConfig().getParentWindow());
    }

    public ProgressMonitor getProgressListener() {
        return view;
    }

    /**
     * The stop state of the window's progress view: stopping cancels the running job.
     */
    public CancelFlag getCancelFlag() {
        // Each call returns a new flag object; all of them read and write the same view, and reset
        // is the same as setCancelled(false).
        return new CancelFlag() {
            public boolean isCancelled() {
                return view.isCancelled();
            }

            public void setCancelled(boolean cancelled) {
                view.setCancelled(cancelled);
            }

            public void reset() {
                view.setCancelled(false);
            }
        };
    }

    /**
     * The BusyAware hooks map onto the wait cursor, shown and hidden through
     * Initializer.invokeLater.
     */
    public void beginBusy() {
        showWait();
    }

    public void endBusy() {
        hideWait();
    }
}
