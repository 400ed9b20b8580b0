package talvatra;

import com.miratra.svn.status.RemoteStatus;

/**
 * Builds file nodes (ModelNode) of the working-copy model, usually as a changed copy of an
 * existing one. One builder may build many nodes in turn.
 */
public class EntryBuilder {
    ModelPath path;
    EntryPath entryPath;
    RepositoryUrl location;
    long revision = -1;
    RemoteStatus remoteStatus;
    PropertyState propertyState = PropertyState.NORMAL;

    public EntryBuilder() {
    }

    /**
     * Starts a new node.
     */
    public void create(ModelPath path, EntryPath entryPath) {
        this.path = path;
        this.entryPath = entryPath;
        this.location = null;
        this.revision = -1;
        this.remoteStatus = null;
        this.propertyState = PropertyState.NORMAL;
    }

    /**
     * Loads every value of the node.
     */
    public void copyFrom(ModelNode node) {
        this.path = node.path;
        this.entryPath = node.entryPath;
        this.location = node.location;
        this.revision = node.revision;
        this.remoteStatus = node.remoteStatus;
        this.propertyState = node.propertyState;
    }

    public void setLocation(RepositoryUrl location, long revision) {
        this.location = location;
        this.revision = revision;
    }

    public void setRemoteStatus(RemoteStatus remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public void setPropertyState(PropertyState propertyState) {
        this.propertyState = propertyState;
    }

    public ModelNode build() {
        return new ModelNode(this);
    }
}
