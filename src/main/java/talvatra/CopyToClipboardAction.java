/*
 * Base for actions that turn selected items into text and put it on the clipboard. Subclasses
 * supply accepts, which decides enablement, and formatItem, which turns one item into one line.
 * The final methods here take the items from the action state, from the event's nodes or from the
 * removed entry, then join the formatted lines. isEnabled checks the entry first, then requires
 * every node to be accepted, and only when there are no nodes does it fall back to the removed
 * entry.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

abstract class CopyToClipboardAction extends AbstractTreeAction {
    /**
     * Returning false for any node disables the action for the whole selection.
     */
    protected abstract boolean accepts(TreeItem item);

    protected abstract String formatItem(TreeItem item);

    protected CopyToClipboardAction(OperationContext2 actionManager, Context context) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        super(actionManager, context);
    }

    @Override
    protected final boolean isEnabled(ActionEvent2 event, ActionState actionState, RemovedEvent removed) {
        if (event == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (actionState == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (removed == null) throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        LogEntry3 node = actionState.getEntry();
        // An entry in the action state decides on its own; the event's nodes are not consulted
        // then.
        if (node != null) {
            return accepts(node);
        }
        Collection items = event.getNodes();
        if (items.size() > 0) {
            for (ModelNode item : (Collection<ModelNode>) items) {
                if (!accepts(item)) {
                    return false;
                }
            }
            return true;
        } else {
            // With no nodes the action is enabled only if the removed event carries an entry;
            // accepts is not called for that entry here.
            return removed.getEntry() != null;
        }
    }

    @Override
    protected final void performOnDirectory(OperationContext2 context, ActionState actionState) {
        if (context == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (actionState == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        // The action state's entry becomes a one-element list, so it yields a single line with no
        // separator.
        copyItems(Collections.singletonList(actionState.getEntry()));
    }

    @Override
    protected final void performOnFiles(OperationContext2 context, ActionEvent2 event) {
        if (context == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (event == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        copyItems(event.getNodes());
    }

    @Override
    protected final void performOnEntry(OperationContext2 context, RemovedEvent removed) {
        if (context == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (removed == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        List<TreeItem> items;
        // In tree mode the path may contribute both its directory and its file of the model, so it
        // can yield two lines. A path missing from the model is skipped. Sorting gives a stable
        // order.
        if (this.tree.isTreeActive()) {
            items = new ArrayList<>();
            for (EntryPath entry : Collections.singleton(removed.getEntry().getEntryPath())) {
                LocalTreeModel node = this.context.getChangeSetHolder().findTree(entry);
                if (node != null) {
                    ModelPath version = entry.getModelPath();
                    LogEntry3 file = node.getDirectory(version);
                    if (file != null) {
                        items.add(file);
                    }
                    ModelNode folder = node.getFile(version);
                    if (folder != null) {
                        items.add(folder);
                    }
                }
            }
            Collections.sort(items, new ItemComparator());
        } else {
            // Outside tree mode only the entry itself is copied.
            items = Collections.singletonList(removed.getEntry());
        }
        copyItems(items);
    }

    /**
     * Joins the formatted items with the platform line separator and adds none at the end; items a
     * and b give a, separator, b. An empty collection copies an empty string.
     */
    private void copyItems(Collection<TreeItem> items) {
        StringBuilder buffer = new StringBuilder();
        boolean first = true;
        for (TreeItem item : items) {
            if (!first) {
                buffer.append(Platform.lineSeparator());
            }
            buffer.append(formatItem(item));
            first = false;
        }
        ComponentSizing.copyToClipboard(buffer.toString());
    }
}
