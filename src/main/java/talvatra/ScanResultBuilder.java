package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A scan step that turns the request for one directory into its result.
 */
public abstract class ScanResultBuilder {
    public abstract ScanResult resolve(ScanRequest request);

    /**
     * The request for a directory and its children: the file nodes become its files, all other
     * children are kept as they are.
     */
    @NotNull
    public static ScanRequest build(@NotNull Object directory, List children, @NotNull PartHandle handle) {
        List files = new ArrayList();
        List others = new ArrayList();
        if (children != null) {
            for (Iterator it = children.iterator(); it.hasNext();) {
                Object child = it.next();
                if (child instanceof ModelNode) {
                    files.add(child);
                } else {
                    others.add(child);
                }
            }
        }
        return new ScanRequest(directory, files, others);
    }
}
