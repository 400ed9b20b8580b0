/*
 * Receives fetched log entries together with their target and the session used.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LogReceiver {
    void deliver(@NotNull List entries, @NotNull LogTarget target, @NotNull LogSession session);
}
