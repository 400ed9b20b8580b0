package talvatra;

import java.util.List;

/**
 * Lists the items below a node that a filter shows.
 */
interface ChildProvider {
    /**
     * The items whose names match the pattern (all items for null); with exact set the whole name
     * must match, otherwise a part of it.
     */
    List getChildren(String pattern, boolean exact);
}
