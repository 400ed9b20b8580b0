package talvatra;

import java.util.List;

/**
 * What is selected in the patch preview: the directory of the tree and the files of the table;
 * the commands registered with it are refreshed whenever it changes.
 */
interface SelectionSource {
    /**
     * The PatchFileEntries selected in the file table, top to bottom.
     */
    List getSelectedEntries();

    /**
     * The directory selected in the tree, or null.
     */
    Object getSelectedDirectory();

    /**
     * True when neither a directory nor a file is selected.
     */
    boolean isEmpty();

    /**
     * Refreshes the command now and whenever the selection changes.
     */
    void register(Task task);
}
