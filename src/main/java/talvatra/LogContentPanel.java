/*
 * Builds and runs the log window. The static show method wires a PropertyPanelController and a
 * RevisionLoader2 into the panel, and onAttach then creates the LogViewPanel that supplies the
 * menu bar, tool bar and popups. Selection changes reach the panel through EditorPaneListener,
 * which calls showDetails with the editor pane. loadRange runs the loader and later hands the
 * result back to the controller through PropertiesUpdater. menuPanel stays null until onAttach, so
 * createMenuBar, createToolBarPanel, getEntryDetails, layout and onDetach all depend on onAttach
 * having run first.
 */
package talvatra;

import java.awt.Container;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LogContentPanel extends LogPanel
    implements RevisionRangeLoadListener
{

    private final TextFormatter formatter;
    final PropertyPanelController panelController;
    private final LogSession logContext;
    private final boolean showChangedOnly;
    /**
     * The entries passed to show; createContent applies them to the controller once the base
     * content is built.
     */
    private final List initialSelection;
    private final RevisionLoader2 itemsLoader;
    /**
     * Set by createMenus during onAttach; every menu, tool bar, layout and dispose call
     * dereferences it.
     */
    private LogViewPanel menuPanel;

    /**
     * Builds the controller from the session's target, formatter and column context, then creates
     * the panel with the session's dialog presenter and displays it.
     */
    public static void show(@NotNull LogTarget logTarget, @NotNull List list, @NotNull LogSession session, @NotNull LogResult historySource, boolean changedOnly, @Nullable EntryPath entryPath, @NotNull LogSplitSettings splitSettings)
    {
        // The last argument is the plug-ins' extra columns (ISvnFileTableColumn): no plug-in supplies any.
        PropertyPanelController controller = new PropertyPanelController(session.getTarget(), session.getFormatter(), session.getOptions().getColumnContext(), Collections.emptyList());
        DialogPresenter presenter = session.getResolver().getPresenter();
        LogContentPanel panel = new LogContentPanel(logTarget, controller, session, historySource, changedOnly, entryPath, splitSettings, list, presenter);
        panel.show();
    }

    /**
     * The loader gets a ContextProvider, so it takes its repositories from this panel's detail
     * panel. The title uses the session target's formatted form of the log target's URL.
     */
    private LogContentPanel(@NotNull LogTarget logTarget, @NotNull PropertyPanelController controller, @NotNull LogSession session, @NotNull LogResult historySource, boolean changedOnly, @Nullable EntryPath entryPath, @NotNull LogSplitSettings splitSettings, 
            List list, DialogPresenter presenter)
    {
        super(logTarget, controller, session, splitSettings, entryPath, presenter);
        panelController = controller;
        logContext = session;
        showChangedOnly = changedOnly;
        initialSelection = list;
        formatter = session.getFormatter();
        itemsLoader = new RevisionLoader2(logTarget, new ContextProvider(this), historySource, session.getSettings());
        setTitle(LogLabels.getWindowTitle(session.getTarget().formatPath(logTarget.getLocation().getUrl())));
    }

    /**
     * Loads revisions from the given revision, pegged at that same revision, and passes along the
     * controller's current selected items. Initializer.invokeLater then runs PropertiesUpdater,
     * which puts the resulting list into the controller's selection.
     */
    public void loadRange(long revision, ProgressMonitor progress, CancelMonitor cancel)
    {
        FixedRevisionSpec pegRevision = new FixedRevisionSpec(revision, 0);
        List list = itemsLoader.loadRevisions(revision, false, pegRevision, progress, cancel, getParentWindow(), panelController.getSelectedItems());
        Initializer.invokeLater(new PropertiesUpdater(this, list));
    }

    /**
     * The menus are created once the window is known, before the menu and tool bar are built.
     */
    @Override
    protected void onAttach()
    {
        super.onAttach();
        createMenus();
        // layout ignores its argument. It must come after createMenus because it reads menuPanel.
        layout(null);
    }

    private void createMenus()
    {
        // This panel is passed twice: once as the content panel and once as the range-load
        // listener.
        menuPanel = new LogViewPanel(showChangedOnly, getDetailPanel(), logContext, panelController, this, itemsLoader, this, getMenuOwner(), getLogConfig(), getRunnableManager(), getParentWindow());
        menuPanel.init();
    }

    /**
     * The display state of the window and the custom items of its menu bar (the open windows).
     */
    private LogWindowSettings getMenuOwner()
    {
        return new LogWindowSettings(new MenuOptions());
    }

    /**
     * Refreshes the log's actions when the revision table switches between all and only the
     * mainline revisions.
     */
    private Listener getChangeListener()
    {
        return new FilterListener(getDetailPanel());
    }

    @Override
    @NotNull
    protected JMenuBar createMenuBar()
    {
        // The menu panel also serves as the TaskSource owner of its own menu bar.
        JMenuBar menuBar = menuPanel.createMenuBar(menuPanel);
        return menuBar;
    }

    @Override
    protected JComponent createToolBarPanel(Container container)
    {
        return menuPanel.createToolBar(container);
    }

    @Override
    protected JComponent createContent(Container container)
    {
        JComponent component = super.createContent(container);
        // setSelection refreshes the controller's updater, and that updater is created only in the
        // controller's createTable. So this line must run after that table exists.
        panelController.setSelection(initialSelection);
        return component;
    }

    /**
     * When the menu panel is filtered, returns the entry's revision URL. Otherwise it tries three
     * candidates in order: the entry's base path, the layout's resolved match for that path, and
     * the layout root if it contains the path. It returns the first candidate below which every
     * changed path of the entry lies. With no base path, or when no candidate qualifies, it falls
     * back to the logged location's URL. Example: base /trunk/a with changes in /trunk/a/x and
     * /trunk/b rejects /trunk/a, then accepts a layout match resolving to /trunk.
     */
    @Override
    public RepositoryUrl getEntryDetails(RevisionItem item)
    {
        LogEntry2 entry = (LogEntry2) item;
        if(menuPanel.isFiltered())
        {
            return entry.getRevision();
        }
        RepositoryUrl url = entry.getBasePath();
        if(url == null)
        {
            return getLogConfig().getLocation().getUrl();
        }
        if(isCopiedFromBase(entry, url))
        {
            return url;
        }
        TagBranchLayout layout = logContext.getRepository().findLayout(url, true);
        if(layout != null)
        {
            CompiledLayout compiledLayout = layout.getCompiledLayout();
            if(compiledLayout != null)
            {
                LayoutMatch match = compiledLayout.matchPath(url);
                // resolve is called only when the layout matched the path, so matchedUrl is null
                // both for no match and for an unresolvable match.
                RepositoryUrl matchedUrl = match != null ? compiledLayout.resolve(match) : null;
                if(matchedUrl != null && isCopiedFromBase(entry, matchedUrl))
                {
                    return matchedUrl;
                }
                RepositoryUrl rootUrl = layout.getRoot();
                if(rootUrl.isAncestorOf(url) && isCopiedFromBase(entry, rootUrl))
                {
                    return rootUrl;
                }
            }
        }
        return getLogConfig().getLocation().getUrl();
    }

    @Override
    public List getRevisionEntries(boolean forFiltered, boolean forUnfiltered)
    {
        // Returns the selection unless neither test holds. Traced with showChangedOnly true:
        // (true, anything) returns it, (false, false) returns it, and only (false, true) yields
        // the empty list. With showChangedOnly false, only (true, false) yields the empty list.
        if(showChangedOnly == forFiltered || !showChangedOnly == forUnfiltered)
        {
            return panelController.getSelection();
        } else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isFiltered()
    {
        return showChangedOnly;
    }

    @Override
    protected LogSelectionListener2 createSelectionListener(JEditorPane editorPane)
    {
        return new EditorPaneListener(this, editorPane);
    }

    /**
     * Converts the entry's commit message to HTML and runs it through the session formatter
     * together with the revision URL. It then builds a block of revision number, date, author and
     * formatted path, followed by a "Message:" line and the formatted text. The path is null when
     * the entry has no revision URL. The builder calls follow a fixed order: start, fields,
     * endSection, text, finish, build.
     */
    @Override
    protected String getDetailText(@NotNull RevisionItem item)
    {
        LogEntry2 entry = (LogEntry2) item;
        String message;
        String html;
        message = TextUtils.toHtml(entry.getRevisionInfo().getMessage(), true, false);
        html = formatter.format(entry.getRevision(), message, true);
        HtmlTooltipBuilder builder = new HtmlTooltipBuilder(DateFormat.getDateTimeInstance());
        builder.start();
        RawLogEntry info = entry.getRevisionInfo();
        builder.addField(LogLabels.getRevisionLabel(), Long.valueOf(info.getRevision()));
        builder.addField(LogLabels.getTimeLabel(), info.getDate());
        builder.addField(LogLabels.getAuthorLabel(), info.getAuthor());
        RepositoryUrl url = entry.getRevision();
        String path = url != null ? panelController.getRepository().formatPath(url) : null;
        builder.addField(LogLabels.getPathLabel(), path);
        builder.endSection();
        builder.appendText("Message:");
        builder.endLine();
        builder.append(html);
        builder.finish();
        return builder.build();
    }

    /**
     * Attaches the menu panel's file popup to the split state and gives the table its popup and
     * double-click task. It also adds a watcher to the controller's list, which setFiltered fires,
     * and that watcher refreshes the detail panel's model.
     */
    private void layout(Container container)
    {
        getSplitState().attach(menuPanel.getShowAllMenus(), menuPanel.createFilePopup());
        panelController.setPopupMenu(menuPanel.createPopupMenu());
        panelController.setStatus(menuPanel.getCommitMenu());
        panelController.addWatcher(getChangeListener());
    }

    @Override
    protected void onDetach()
    {
        // The menu actions are deactivated before the base class detaches.
        menuPanel.dispose();
        super.onDetach();
    }

    /**
     * Changed paths are exported by default while the changed-path panes are shown.
     */
    boolean isIncludeChangedPaths()
    {
        return isDetailVisible();
    }

    public List getCurrentItems()
    {
        return panelController.getSelectedItems();
    }

    /**
     * Ignores the event object and refreshes the model on any event.
     */
    private static final class FilterListener implements Listener
    {
        private final LogModel model;

        FilterListener(LogModel model)
        {
            this.model = model;
        }

        public void onEvent(Object event)
        {
            model.refresh();
        }
    }

    // True when every path changed in the entry lies below the given url.
    private static boolean isCopiedFromBase(LogEntry2 entry, RepositoryUrl base)
    {
        // An entry with no changed paths yields true, so any candidate URL is accepted for it.
        for(Iterator it = entry.getRevisionInfo().getChangedPaths().iterator(); it.hasNext();)
        {
            ChangedPath changedPath = (ChangedPath)it.next();
            if(!base.isAncestorOf(changedPath.getPath()))
            {
                return false;
            }
        }

        return true;
    }
}
