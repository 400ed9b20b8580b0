/*
 * Records merges between revision-graph nodes in two maps that addMerge fills together. One map
 * goes from a target to its [first, last] source ranges. The other goes from a range's first
 * source to the targets that range was merged into. Readers get read-only views of the lists, or
 * empty lists for keys never added.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The merges shown over the revision graph: for each target revision the ranges merged into it,
 * each range given by its first and last source revision.
 */
final class MergeInfo implements GraphOverlay {
    /**
     * Each array holds two entries, the first and the last source node of one merged range.
     */
    private final Map<OriginInfo, List<OriginInfo[]>> sources = new HashMap<OriginInfo, List<OriginInfo[]>>();
    private final Map<OriginInfo, List<OriginInfo>> targets = new HashMap<OriginInfo, List<OriginInfo>>();

    public void addMerge(OriginInfo target, OriginInfo first, OriginInfo last) {
        List<OriginInfo[]> ranges = sources.get(target);
        if (ranges == null) {
            ranges = new ArrayList<OriginInfo[]>();
            sources.put(target, ranges);
        }
        ranges.add(new OriginInfo[]{first, last});
        // Only the range's first node is a key here, so getTargets finds a target through a
        // range's first node alone, never through its last or middle nodes; calling addMerge twice
        // with the same values stores both entries twice.
        List<OriginInfo> mergedInto = targets.get(first);
        if (mergedInto == null) {
            mergedInto = new ArrayList<OriginInfo>();
            targets.put(first, mergedInto);
        }
        mergedInto.add(target);
    }

    public boolean isEmpty() {
        return sources.isEmpty();
    }

    public List<OriginInfo[]> getSources(OriginInfo target) {
        List<OriginInfo[]> ranges = sources.get(target);
        return ranges != null ? Collections.unmodifiableList(ranges) : Collections.<OriginInfo[]>emptyList();
    }

    public List<OriginInfo> getTargets(OriginInfo source) {
        List<OriginInfo> list = targets.get(source);
        return list != null ? Collections.unmodifiableList(list) : Collections.<OriginInfo>emptyList();
    }
}
