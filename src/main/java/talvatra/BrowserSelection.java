package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection of a repository browser: the directory selected in its tree and the files
 * selected in its file table. Actions registered as filters are refreshed on every change and are
 * unavailable while the browser is busy.
 */
public final class BrowserSelection extends SelectionContext implements SelectedRepository {
    private final RepositoryBrowserPanel browser;
    private volatile boolean busy;
    private RepositoryNode directory;

    BrowserSelection(RepositoryBrowserPanel browser) {
        this.browser = browser;
    }

    public RepositoryBrowserPanel getBrowser() {
        return browser;
    }

    /**
     * Takes the directory selected in the tree and the file rows selected in the table; several
     * directories selected in the tree, with no file row, are the node revisions (two compare).
     */
    void update(RepositoryNode directory, List files, List directories) {
        this.directory = directory;
        List entries = new ArrayList(files);
        List nodes = entries.isEmpty() && directories.size() > 1 ? directories : new ArrayList();
        if (entries.isEmpty() && nodes.isEmpty() && directory != null) {
            entries.add(directory);
        }
        setSelection(entries, nodes);
    }

    public void addListener(Task action) {
        register(action);
    }

    public void addListener(Refreshable listener) {
        super.addListener(listener);
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * The selected file rows of the table.
     */
    public List<BrowserChild> getSelectedFiles() {
        List<BrowserChild> files = new ArrayList<BrowserChild>();
        for (Object entry : getEntries()) {
            if (entry instanceof BrowserChild) {
                files.add((BrowserChild) entry);
            }
        }
        return files;
    }

    /**
     * The selected directories: the tree's directory while no file row is selected.
     */
    public List<BrowserNode> getSelectedDirectories() {
        List<BrowserNode> directories = new ArrayList<BrowserNode>();
        for (Object entry : getEntries()) {
            if (entry instanceof BrowserNode) {
                directories.add((BrowserNode) entry);
            }
        }
        return directories;
    }

    /**
     * The directory selected in the tree while no file row is selected; null otherwise.
     */
    public Object getNode() {
        return getSelectedFiles().isEmpty() ? directory : null;
    }

    /**
     * The selection as its listeners see it.
     */
    public BrowserSelection getSelectionModel() {
        return this;
    }

    /**
     * The selected directory as a node with its path; null for none.
     */
    public SelectedNode getSelectedNode() {
        final RepositoryNode node = directory;
        if (node == null) {
            return null;
        }
        return new SelectedNode() {
            public String getPath() {
                return node.getPath().toString();
            }

            public RepositoryUrl getUrl() {
                return node.getUrl();
            }
        };
    }

    /**
     * While busy the registered actions are refreshed to their unavailable state.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
        setSelection(getEntries(), getNodeRevisions());
    }

    public boolean isMultiSelection() {
        return getCount() > 1;
    }

    /**
     * The only selected file row; null unless exactly one is.
     */
    public Object getSelectedEntry() {
        return getSelectedFile();
    }

    /**
     * The selection itself, which tells the selected file and directory.
     */
    public BrowserSelection getSelectionInfo() {
        return this;
    }

    /**
     * The selection as the event source of the browser's actions.
     */
    public BrowserSelection getEvent() {
        return this;
    }

    /**
     * The selected item; null when nothing is selected.
     */
    public Object getSelection() {
        return getEntries().isEmpty() ? null : getEntries().get(0);
    }

    /**
     * The only selected file row; null when a directory or several items are selected.
     */
    public Object getSelectedFile() {
        Object entry = getEntry();
        return entry instanceof RepositoryNode ? null : entry;
    }

    /**
     * The directory selected in the tree; null for none.
     */
    public RepositoryNode getSelectedDirectory() {
        return directory;
    }

    /**
     * The path of the selected directory below the repository root; null for none.
     */
    public ModelPath getPath() {
        return directory != null ? directory.getPath() : null;
    }

    /**
     * The URL of the only selected item; null when none or several are selected.
     */
    public RepositoryUrl getUrl() {
        Object entry = getEntry();
        if (entry instanceof BrowserNode) {
            return ((BrowserNode) entry).getUrl();
        }
        if (entry instanceof BrowserSession.FileRow) {
            return ((BrowserSession.FileRow) entry).getUrl();
        }
        if (entry instanceof RepositoryEntry && directory != null && directory.getUrl() != null) {
            return directory.getUrl().resolve(ModelPath.of(((RepositoryEntry) entry).getName()));
        }
        return null;
    }

    /**
     * The window the actions' dialogs open over: the browser's own.
     */
    public ParentWindow resolve(ParentWindow parent) {
        return parent;
    }
}
