package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells its listeners when the project of the window changes, and tells whether a repository URL
 * lies in one of the project's working copies.
 */
public class ProjectNotifier implements UrlMatcher {
    private final List<Listener> listeners = new ArrayList<Listener>();
    private ChangeSetHolder project;

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Sets the open project, null for none, and tells the listeners.
     */
    public void setProject(ChangeSetHolder project) {
        synchronized (this) {
            this.project = project;
        }
        fireChanged();
    }

    public synchronized ChangeSetHolder getProject() {
        return project;
    }

    public void fireChanged() {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : copy) {
            listener.onEvent(this);
        }
    }

    /**
     * True when the URL lies in a working copy of the open project; the revision is not checked.
     */
    public boolean matches(RepositoryUrl url, long revision) {
        ChangeSetHolder holder = getProject();
        if (holder == null || url == null) {
            return false;
        }
        for (Iterator it = holder.getTreeModels().iterator(); it.hasNext();) {
            RepositoryUrl root = ((LocalTreeModel) it.next()).getUrl();
            if (root != null && root.contains(url)) {
                return true;
            }
        }
        return false;
    }
}
