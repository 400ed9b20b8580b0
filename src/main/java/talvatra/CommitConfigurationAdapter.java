package talvatra;

import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.command.commit.CommitConfiguration;

/**
 * Shows a commit dialog's panel state to plug-ins as a commit configuration; each getter reads the
 * state field that CommitConfigurationPhaseAdapter.setConfiguration fills from it.
 */
final class CommitConfigurationAdapter implements CommitConfiguration {
    private final PanelState delegate;

    CommitConfigurationAdapter(PanelState delegate) {
        this.delegate = delegate;
    }

    /**
     * The state behind a configuration the program created.
     */
    static PanelState unwrap(CommitConfiguration configuration) {
        return ((CommitConfigurationAdapter) ApiConverters.cast(configuration, CommitConfigurationAdapter.class)).delegate;
    }

    public SvnDepth getDepth() {
        return ApiConverters.toSvnDepth(delegate.getDepth());
    }

    public boolean isDescendIntoExternals() {
        return delegate.isIncludeNew();
    }

    public boolean isSkipChangeSetOrChangelistEntries() {
        return delegate.isIncludeUnversioned();
    }

    public boolean isDetectMoves() {
        return delegate.isIncludeChildren();
    }

    public boolean isAddUnversioned() {
        return delegate.isIncludeIgnored();
    }

    public boolean isRemoveMissing() {
        return delegate.isIncludeExternals();
    }

    public boolean isIncludeRemovedParents() {
        return delegate.isShowFiles();
    }

    public boolean isIncludeEmptyParents() {
        return delegate.isShowFolders();
    }
}
