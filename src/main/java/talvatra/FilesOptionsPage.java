package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The page of the commit dialog that shows what is committed: the changes of the commit batches,
 * one change list per set of working-copy properties, in the selection panel, where the user
 * picks the changes and writes the message of each list.
 */
final class FilesOptionsPage implements SelectableItem {
    private final SelectionPanel panel;
    private final StatusIconProvider icons = new StatusIconProvider();
    private final List lists = new ArrayList();

    FilesOptionsPage(SelectionPanel panel) {
        this.panel = panel;
    }

    public String getName() {
        return Messages.filesPageName();
    }

    public String getTitle() {
        return Messages.filesPageTitle();
    }

    public JComponent createComponent(Container container) {
        return panel.createComponent(container);
    }

    public JComponent getHeaderComponent() {
        return panel.getComponent();
    }

    public void setUiState(Project2 uiState) {
        if (uiState == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
    }

    /**
     * Shown while there is a batch to commit.
     */
    public boolean matchesState(ItemSelectionState state) {
        return state.getItems() != null && !state.getItems().isEmpty();
    }

    /**
     * Batches with the same working-copy properties share one change list; the batches are taken
     * in their order, and a list starts with the message of its first batch.
     */
    public void applyState(ItemSelectionState state) {
        Map groups = new LinkedHashMap();
        List batches = new ArrayList(state.getItems());
        batches.sort((a, b) -> Integer.compare(((CommitBatch) a).getOrder(), ((CommitBatch) b).getOrder()));
        for (Iterator it = batches.iterator(); it.hasNext(); ) {
            CommitBatch batch = (CommitBatch) it.next();
            Object key = batch.getWorkingCopyProperties();
            List group = (List) groups.get(key);
            if (group == null) {
                group = new ArrayList();
                groups.put(key, group);
            }
            group.add(batch);
        }
        lists.clear();
        for (Iterator it = groups.values().iterator(); it.hasNext(); ) {
            List group = (List) it.next();
            CommitBatch first = (CommitBatch) group.get(0);
            List items = new ArrayList();
            for (Iterator batchIt = group.iterator(); batchIt.hasNext(); ) {
                for (Iterator changeIt = ((CommitBatch) batchIt.next()).getChangeList().iterator(); changeIt.hasNext(); ) {
                    items.add(createItem((Change) changeIt.next()));
                }
            }
            ChangeListData data = new ChangeListData(items, new LinkedHashSet(group), first.getWorkingCopyProperties(),
                                                     first.getRoot().getPath());
            data.setMessage(first.getCommitMessage());
            lists.add(data);
        }
        panel.setItems(lists);
    }

    public void prepare() {
        panel.refresh();
    }

    /**
     * The list shown is written back from the editor; then each list's checked changes and message
     * go back into its batches.
     */
    public void collectState(ItemSelectionState state) {
        panel.clearSelection();
        Set batches = new LinkedHashSet();
        for (Iterator it = lists.iterator(); it.hasNext(); ) {
            ChangeListData data = (ChangeListData) it.next();
            ChangeList changes = new ChangeList();
            for (Iterator itemIt = data.getItems().iterator(); itemIt.hasNext(); ) {
                ChangeItem item = (ChangeItem) itemIt.next();
                if (item.isSelected()) {
                    changes.add(item.getChange());
                }
            }
            batches.addAll(data.distribute(changes, messageOf(data)));
        }
        state.setItems(batches);
    }

    public void finish() {
        lists.clear();
    }

    public void setConfirmed(boolean confirmed) {
    }

    /**
     * The list's message with the issue IDs of its bugtraq field: the bugtraq message with %BUGID%
     * replaced by the IDs goes after the typed message, or before it when bugtraq:append is false.
     * Without IDs or a bugtraq message the typed message stays as it is.
     */
    private static String messageOf(ChangeListData data) {
        BugtraqProperties bugtraq = WorkingCopyProperties.propertiesOf(data.getWorkingCopyProperties());
        List ids = new ArrayList(data.getSelectedItems());
        ids.removeAll(List.of(""));
        if (bugtraq == null || bugtraq.getMessage() == null || ids.isEmpty()) {
            return data.getMessage();
        }
        String issues = bugtraq.getMessage().replace("%BUGID%", String.join(",", ids));
        if (data.getMessage() == null || data.getMessage().length() == 0) {
            return issues;
        }
        return bugtraq.isLogUrlEnabled() ? data.getMessage() + "\n" + issues : issues + "\n" + data.getMessage();
    }

    /**
     * A change that cannot be committed is shown unchecked and cannot be checked.
     */
    private ChangeItem createItem(Change change) {
        return new ChangeItem(change, icons.getIcon(change), icons.getStatusKind(change), !(change instanceof UncommitableItem),
                              !(change instanceof UncommitableItem));
    }
}
