package talvatra;

import java.util.List;

/**
 * Extra arrows drawn over the revision graph: from each node to the nodes it relates to.
 */
interface GraphOverlay {
    List<OriginInfo[]> getSources(OriginInfo target);

    List<OriginInfo> getTargets(OriginInfo source);
}
