/*
 * Orders CommitKeys for CommitExecutor: first by the order value in the revisions map, then by
 * repository root, then by message, and each step puts nulls first.
 */
package talvatra;

import java.util.Comparator;
import java.util.Map;

class CommitKeyComparator implements Comparator {
    final Map revisions;
    final CommitExecutor owner;

    CommitKeyComparator(CommitExecutor owner, Map revisions) {
        this.owner = owner;
        this.revisions = revisions;
    }

    /**
     * With revisions {A: 0, B: 1}, A sorts before B; if both keys have order 0, the repository
     * root and then the message decide.
     */
    public int compareKeys(CommitKey a, CommitKey b) {
        int out = CompareUtil.compareNullsFirst((Comparable) this.revisions.get(a), (Comparable) this.revisions.get(b));
        if (out != 0) {
            return out;
        } else {
            out = CompareUtil.compareNullsFirst((Comparable) a.getRepositoryRoot(), (Comparable) b.getRepositoryRoot());
            return out != 0 ? out : CompareUtil.compareNullsFirst((Comparable) a.getMessage(), (Comparable) b.getMessage());
        }
    }

    public int compare(Object a, Object b) {
        return this.compareKeys((CommitKey) a, (CommitKey) b);
    }
}
