/*
 * Picks a file over a parent window, starting from the given file.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileSelector {
    File selectFile(@NotNull ParentWindow parent, File file);
}
