/*
 * Callback that receives a text field and a path chooser, and may reject the entry by throwing
 * ValidationException.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface EntryHandler {
    void handleEntry(@NotNull final TextField visitor, final UrlPathChooser additional) throws ValidationException;
}
