package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan targets that belong to one working copy root, which is the key of the group.
 */
public final class ScanGroup {
    private final EntryPath key;
    private final List targets = new ArrayList();

    ScanGroup(EntryPath key) {
        this.key = key;
    }

    /**
     * The root the targets are relative to.
     */
    public EntryPath getKey() {
        return key;
    }

    /**
     * The ScanTargets, relative to the key.
     */
    public List getTargets() {
        return targets;
    }

    void add(ScanTarget target) {
        targets.add(target);
    }
}
