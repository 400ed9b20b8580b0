package talvatra;

import java.util.List;

/**
 * The revisions a log view lists, and the filters applied to them.
 */
public interface LogEntryCollection {
    /**
     * The entries whose paths match the filter text (all when it is null); in mainline mode only
     * the entries of the log target's own line of history.
     */
    List getFilteredEntries(String filterText, boolean pathsOmitLeadingSlash);

    List getEntries();

    void setEntries(List entries);

    boolean isOnlyMainline();

    void setOnlyMainline(boolean onlyMainline);
}
