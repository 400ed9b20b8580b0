package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The copies and removals of a repository's history, from which the chains of locations an item
 * passed through are found: following an item forward, a copy of it (or of a parent) made after
 * it existed leads to its next location.
 */
final class MergeGraph {
    private final RepositoryUrl root;
    private final Logger log;
    private final List<Copy> copies = new ArrayList<Copy>();

    MergeGraph(RepositoryUrl root, Logger log) {
        this.root = root;
        this.log = log;
    }

    public synchronized void addCopy(PegLocation from, PegLocation to) {
        copies.add(new Copy(from, to));
    }

    /**
     * Adds to result every chain that starts at position and, when base is given, ends below base
     * at a revision not older than base's. Returns result.
     */
    public synchronized Set findChains(PegLocation position, PegLocation base, Set result) {
        List<PegLocation> chain = new ArrayList<PegLocation>();
        chain.add(position);
        follow(chain, base, result);
        return result;
    }

    private void follow(List<PegLocation> chain, PegLocation base, Set result) {
        PegLocation current = chain.get(0);
        boolean extended = false;
        for (Copy copy : copies) {
            if (copy.from.getRevision() < current.getRevision() || !copy.from.getUrl().contains(current.getUrl())
                || copy.to.getRevision() <= current.getRevision()) {
                continue;
            }
            ModelPath below = current.getUrl().relativePath(copy.from.getUrl());
            RepositoryUrl target = below != null ? copy.to.getUrl().resolve(below) : copy.to.getUrl();
            List<PegLocation> longer = new ArrayList<PegLocation>();
            longer.add(new PegLocation(target, copy.to.getRevision()));
            longer.addAll(chain);
            extended = true;
            follow(longer, base, result);
        }
        if (!extended && matches(current, base)) {
            result.add(new MergeChain(chain));
        }
    }

    private static boolean matches(PegLocation end, PegLocation base) {
        return base == null || (base.getUrl().contains(end.getUrl()) && end.getRevision() >= base.getRevision());
    }

    private static final class Copy {
        final PegLocation from;
        final PegLocation to;

        Copy(PegLocation from, PegLocation to) {
            this.from = from;
            this.to = to;
        }
    }
}
