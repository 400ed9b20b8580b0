package talvatra;

import java.util.List;

/**
 * Finds the items (e.g. issue ids) a commit message refers to, as an editor environment offers
 * it.
 */
interface ItemLookup {
    /**
     * The items found in the text.
     */
    List filter(String text);

    /**
     * What the lookup looks for.
     */
    LookupInfo getInfo();
}
