package talvatra;

import java.util.List;

/**
 * Finds the items a text refers to, e.g. the names in a commit message.
 */
interface Lookup extends ItemLookup {
    /** The items found in the text. */
    List filter(String text);

    /** What the lookup looks for. */
    LookupInfo getInfo();
}
