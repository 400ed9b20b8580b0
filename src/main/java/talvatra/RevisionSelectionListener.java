/*
 * Callbacks for when a log entry is selected at a location and when a location's picked flag
 * changes.
 */
package talvatra;

public interface RevisionSelectionListener {
    void onEntrySelected(RevisionLocation location, LogRow row);
    void onFlagChanged(RevisionLocation location, boolean picked);
}
