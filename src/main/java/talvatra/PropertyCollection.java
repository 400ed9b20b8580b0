package talvatra;

import java.util.Set;

/**
 * One side of a property comparison: the properties of an item.
 */
interface PropertyCollection {
    /**
     * The PropertyData of the item; null while they are not known.
     */
    Set getProperties();
}
