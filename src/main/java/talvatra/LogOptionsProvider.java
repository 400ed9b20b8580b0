/*
 * Gives access to the stored LogOptions and to the repository handle.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface LogOptionsProvider {
    @NotNull
    LogOptions getOptions();

    RepositoryHandle getRepository();
}
