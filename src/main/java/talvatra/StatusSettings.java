package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * The view settings of the open project as the status views use them: the project's view filter
 * (whether remote changes are shown) and its change sets, kept up to date by the project window.
 */
public final class StatusSettings {
    private final GeneralSettings2 uiSettings;
    private volatile ProjectViewSettings viewSettings;
    private volatile List changeSets = Collections.EMPTY_LIST;
    private List columns;

    public StatusSettings(GeneralSettings2 uiSettings) {
        this.uiSettings = uiSettings;
    }

    /**
     * Takes over the view filter and the change sets of a project that was opened.
     */
    public void update(ProjectViewSettings viewSettings, ChangeSetManager changeSetManager) {
        List changeSets = changeSetManager != null ? changeSetManager.getChangeSets() : null;
        this.viewSettings = viewSettings;
        this.changeSets = changeSets != null ? new ArrayList(changeSets) : Collections.EMPTY_LIST;
    }

    /**
     * True when the project shows what changed in the repository, so scans ask for it too.
     */
    public boolean useRemoteState() {
        ProjectViewSettings settings = viewSettings;
        return settings != null && settings.getViewRemoteChanged2();
    }

    /**
     * False: a local scan reports the working copy only; what changed in the repository comes from
     * the remote status scan.
     */
    public boolean isShowUpdates() {
        return false;
    }

    public List getChangeSets() {
        return Collections.unmodifiableList(changeSets);
    }

    /**
     * Builds the columns of the project's file table with the window's date format and tag/branch
     * layouts; the window does it once, before it builds the table.
     */
    public synchronized void createColumns(ColumnContext dates, ClientContext layouts) {
        columns = Collections.unmodifiableList(ColumnSetup.createColumns(dates, layouts));
    }

    /**
     * The columns of the project's file table (Row2), the same list on every call.
     */
    public synchronized List getColumns() {
        return columns;
    }

    /**
     * The file table's initial order: by name.
     */
    public List getSortKeys() {
        return Collections.singletonList(new RowSorter.SortKey(0, SortOrder.ASCENDING));
    }
}
