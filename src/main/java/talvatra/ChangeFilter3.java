package talvatra;

import org.tmatesoft.svn.core.SVNPropertyValue;

import com.miratra.svn.status.EntryStatus;

/**
 * A property column of the file table: scans let it store the values it shows for each file,
 * from the file's status and from each of its changed properties.
 */
public interface ChangeFilter3 {
    /**
     * Which extra value a scan must read for the column.
     */
    SpecialPropertyKind getSpecialKind();

    /**
     * Stores the column's values for the status.
     *
     * @return whether the column claimed the status
     */
    boolean matches(ValueSink values, EntryStatus status);

    /**
     * Stores the column's value for a property of the file.
     *
     * @return whether the column claimed the property
     */
    boolean matchesProperty(ValueSink values, String name, SVNPropertyValue value);
}
