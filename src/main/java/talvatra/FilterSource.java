package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the file filters of the views.
 */
public interface FilterSource {
    /**
     * The plug-ins' filters of the project window's file table (ISvnFileFilter); none unless the
     * source has plug-in filters.
     */
    default List getFileFilters() {
        return Collections.EMPTY_LIST;
    }
}
