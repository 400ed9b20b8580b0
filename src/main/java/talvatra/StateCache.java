package talvatra;

import java.io.File;

/**
 * Told when the remote state known below a working-copy directory changed.
 */
public interface StateCache {
    void invalidate(File directory);
}
