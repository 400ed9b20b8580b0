package talvatra;

import java.util.List;

/**
 * Handles one dispatched command for a list of files.
 */
interface CommandAction {
    void handle(List files);
}
