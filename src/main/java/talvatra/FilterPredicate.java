package talvatra;

import java.io.File;

/**
 * Decides whether a file chooser offers a file.
 */
interface FilterPredicate {
    boolean accept(File file);
}
