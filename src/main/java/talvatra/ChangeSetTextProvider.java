/*
 * Table column that shows, for each node, the short message of the change set holding the node's
 * entry path. It shows null when there is no manager or no such change set.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ChangeSetTextProvider extends BaseTextColumn {
    private final ChangeSetManagerProvider changeSetManagerProvider;

    public ChangeSetTextProvider(final String a_ID, @NotNull final ChangeSetManagerProvider a_changeSetManagerProvider2) {
        super(a_ID);
        this.changeSetManagerProvider = a_changeSetManagerProvider2;
    }

    public String getMessageFor(@NotNull final ModelNode node) {
        // The manager is fetched on every call, so the column follows whatever manager the
        // provider returns at that moment.
        final ChangeSetManager a_changeSetManager = this.changeSetManagerProvider.getChangeSetManager();
        if (a_changeSetManager == null) {
            return null;
        }
        final ChangeSet a_changeSet = a_changeSetManager.findChangeSet(node.getEntryPath());
        return (a_changeSet != null) ? a_changeSet.getShortMessage() : null;
    }

    @Override
    public String getText(final Object a_element) {
        return this.getMessageFor((ModelNode) a_element);
    }
}
