package talvatra;

import java.io.File;

/**
 * The output of one running operation: its messages, the files it touched, and how it ended.
 */
public interface ProgressHandle {
    /**
     * Shows what the operation is doing now.
     */
    void setMessage(String message);

    /**
     * Lists a file the operation touched, with what happened to it.
     */
    void addEntry(String text, File file);

    /**
     * Ends the operation with its final message.
     */
    void finish(String message, boolean successful);
}
