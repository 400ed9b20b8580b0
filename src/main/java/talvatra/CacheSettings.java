package talvatra;

import java.util.List;

/**
 * Server-side settings: the status cache roots, whether the status cache is used, and whether the
 * output window closes after success.
 */
public interface CacheSettings {
    /**
     * The status cache root paths.
     */
    List getRoots();

    boolean isEnabled();

    boolean isCloseOnSuccess();

    void setCloseOnSuccess(boolean closeOnSuccess);
}
