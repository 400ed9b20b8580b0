/*
 * Callback for the link chosen in the merge selection table; the shown callers pass null when no
 * row is selected.
 */
package talvatra;

public interface RevisionSelectionListener2 {
    void onRevisionSelected(MoveLink moveLink);
}
