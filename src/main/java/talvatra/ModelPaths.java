package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers over model paths.
 */
final class ModelPaths {
    private ModelPaths() {
    }

    /**
     * The path and all its ancestors, from the root down to the path itself: "a/b" gives the root,
     * "a" and "a/b".
     */
    public static List getPathChain(ModelPath path) {
        List chain = new ArrayList();
        for (ModelPath current = path; current != null; current = current.getParent()) {
            chain.add(current);
        }
        Collections.reverse(chain);
        return chain;
    }
}
