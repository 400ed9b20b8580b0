package talvatra;

import java.io.IOException;

/**
 * Where the changes shown for one item come from.
 */
public interface DiffSource {
    ModelPath getSource();

    /**
     * @throws ProgressHelper when the monitor reports a cancel
     */
    Diff loadDiff(CancelMonitor monitor) throws IOException, ProgressHelper;
}
