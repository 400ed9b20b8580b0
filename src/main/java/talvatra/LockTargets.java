package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Adds working-copy entries as targets of a lock operation.
 */
final class LockTargets {
    private LockTargets() {
    }

    public static void addTargets(SvnSetLock lock, Collection entries) {
        for (Object entry : entries) {
            lock.addTarget(SvnTarget.fromFile(((EntryPath) entry).getFile()));
        }
    }
}
