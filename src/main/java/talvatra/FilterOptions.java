package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The work a selection-filtered action starts: a job that runs in the background and reports to
 * the given window.
 */
public interface FilterOptions {
    @NotNull
    Job createJob(@NotNull ParentWindow parent);
}
