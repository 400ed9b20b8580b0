package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The locations an item had over time through copies and moves, newest first.
 */
final class MergeChain {
    private final List<PegLocation> positions;

    MergeChain(List<PegLocation> positions) {
        this.positions = new ArrayList<PegLocation>(positions);
    }

    /**
     * The oldest location.
     */
    public PegLocation start() {
        return positions.get(positions.size() - 1);
    }

    /**
     * The newest location.
     */
    public PegLocation end() {
        return positions.get(0);
    }

    public List positions() {
        return Collections.unmodifiableList(positions);
    }

    public boolean equals(Object o) {
        return o instanceof MergeChain && ((MergeChain) o).positions.equals(positions);
    }

    public int hashCode() {
        return positions.hashCode();
    }

    public String toString() {
        return positions.toString();
    }
}
