package talvatra;

import java.io.File;

/**
 * Supplies a list editor with the list it edits and with where its file chooser starts.
 */
interface ListSource {
    /**
     * The edited list.
     */
    ItemList getPaths();

    /**
     * The directory a chooser for a new item starts in.
     */
    File getStartDirectory(TableController context);

    /**
     * Whether the value may be added to the list.
     */
    boolean accept(Object value, TableController context);
}
