package talvatra;

import java.util.Collection;

/**
 * Receives the nodes and parts a scan step found for a target.
 */
public interface ScanVisitor {
    void collect(ScanTarget target, Collection nodes, Collection parts, ScanMode mode);
}
