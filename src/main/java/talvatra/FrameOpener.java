package talvatra;

import java.io.File;

/**
 * Brings the main window up, on the project of a directory when one is given.
 */
public interface FrameOpener {
    /**
     * A null directory only shows the window.
     */
    void open(File directory);
}
