package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

/**
 * The editor of one change list of the commit dialog: the list of changes with their check boxes,
 * the commit message and the names field. applyData shows a list, collectData writes the edits
 * back. It is also the environment of its message editor.
 */
interface ChangeListView extends EditorEnvironment {
    JComponent createComponent(Container parent);

    /**
     * The component that gets the focus when the page is shown.
     */
    JComponent getHeaderComponent();

    void applyData(ChangeListData data);

    void collectData(ChangeListData data);

    /**
     * The names entered in the names field (e.g. issue ids).
     */
    List getSelectedNames();

    ListModel2 getListModel();

    MessageHistoryPanel getMessageHistory();

    /**
     * Forgets the state of the message history.
     */
    void reset();
}
