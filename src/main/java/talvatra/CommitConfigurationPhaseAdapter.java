/*
 * Bridges a commit configuration phase to an ItemPanelProvider. getUi exposes the provider's
 * panel, and getConfiguration saves the panel state into the wrapped configuration.
 * setConfiguration builds a new PanelState from the API configuration and restores it into the
 * panel.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitConfiguration;
import com.miratra.openapi.talvatra.command.commit.ICommitConfigurationPhase;
import com.miratra.openapi.talvatra.command.commit.ICommitPhaseUi;

/**
 * <p>
 * Converts configuration phase.
 * </p>
 *
 * @see CommitPhaseUiAdapter
 */
class CommitConfigurationPhaseAdapter implements ICommitConfigurationPhase {
    private final ItemPanelProvider context;

    public CommitConfigurationPhaseAdapter(ItemPanelProvider context) {
        this.context = context;
    }

    public ICommitPhaseUi getUi() {
        ItemView panel = context.getPanel();
        // With no panel the phase has no UI, so null is returned instead of an adapter around a
        // missing panel.
        return panel != null ? new CommitPhaseUiAdapter(panel) : null;
    }

    public void getConfiguration(CommitConfiguration configuration) {
        // The configuration must be one that CommitConfigurationAdapter can unwrap, since
        // saveState writes into that internal object.
        context.saveState(CommitConfigurationAdapter.unwrap(configuration));
    }

    public void setConfiguration(CommitConfiguration configuration) {
        // A fresh state is built on every call, so any field not set below keeps PanelState's own
        // default.
        final PanelState panelState = new PanelState();
        // The API depth is converted to the internal depth form before it is stored.
        panelState.setDepth(ApiConverters.toInternalDepth(configuration.getDepth()));
        panelState.setIncludeNew(configuration.isDescendIntoExternals());
        panelState.setIncludeUnversioned(configuration.isSkipChangeSetOrChangelistEntries());
        panelState.setIncludeChildren(configuration.isDetectMoves());
        panelState.setIncludeIgnored(configuration.isAddUnversioned());
        panelState.setIncludeExternals(configuration.isRemoveMissing());
        panelState.setShowFiles(configuration.isIncludeRemovedParents());
        panelState.setShowFolders(configuration.isIncludeEmptyParents());

        context.restoreState(panelState);
    }
}
