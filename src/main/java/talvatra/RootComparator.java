/*
 * Orders WorkingCopyRoots by their paths using the owning StatusCollector's pathComparator;
 * planCommits uses this order to give each root its batch index.
 */
package talvatra;

import java.util.Comparator;

class RootComparator implements Comparator {
    final StatusCollector owner;

    RootComparator(StatusCollector owner) {
        this.owner = owner;
    }

    public int compareRoots(WorkingCopyRoot a, WorkingCopyRoot b) {
        return this.owner.pathComparator.compare(a.getPath(), b.getPath());
    }

    public int compare(Object a, Object b) {
        return this.compareRoots((WorkingCopyRoot) a, (WorkingCopyRoot) b);
    }
}
