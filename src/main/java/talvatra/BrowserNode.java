package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A node of the repository browser tree: a path below the repository root with its URL. Its
 * directories (children) and files are known once it is loaded; loading may also fail.
 */
public abstract class BrowserNode {
    private final BrowserNode parent;
    private final ModelPath path;
    private final RepositoryUrl url;
    private List children = Collections.emptyList();
    private List files = Collections.emptyList();
    private boolean loaded;
    private boolean failed;
    private ViewMatch match;

    protected BrowserNode(BrowserNode parent, @NotNull ModelPath path, RepositoryUrl url) {
        this.parent = parent;
        this.path = path;
        this.url = url;
    }

    public BrowserNode getParentNode() {
        return parent;
    }

    public ModelPath getPath() {
        return path;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    /**
     * The child directories; empty until loaded.
     */
    public List getChildren() {
        return children;
    }

    /**
     * The files in this directory; empty until loaded.
     */
    public List getFiles() {
        return files;
    }

    /**
     * Stores the loaded directories and files.
     */
    public void setLoaded(List children, List files) {
        this.children = Collections.unmodifiableList(new ArrayList(children));
        this.files = Collections.unmodifiableList(new ArrayList(files));
        this.loaded = true;
        this.failed = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * How the node lies in a tag/branch layout; null when no layout covers it.
     */
    public ViewMatch getMatch() {
        return match;
    }

    public void setMatch(ViewMatch match) {
        this.match = match;
    }

    public boolean isFailed() {
        return failed;
    }

    protected void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String toString() {
        String name = path.getName();
        return name.length() > 0 ? name : String.valueOf(url);
    }
}
