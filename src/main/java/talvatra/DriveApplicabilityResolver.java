package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Tells for a path whether it lies under one of the configured status cache roots.
 */
final class DriveApplicabilityResolver {
    private final List roots = new ArrayList();

    /**
     * The roots are path strings or files.
     */
    DriveApplicabilityResolver(Collection roots) {
        if (roots != null) {
            for (Iterator it = roots.iterator(); it.hasNext();) {
                Object root = it.next();
                this.roots.add((root instanceof File ? (File) root : new File(String.valueOf(root))).getAbsoluteFile());
            }
        }
    }

    public DriveApplicability resolve(String path) {
        for (File f = new File(path).getAbsoluteFile(); f != null; f = f.getParentFile()) {
            if (roots.contains(f)) {
                return DriveApplicability.CACHED;
            }
        }
        return DriveApplicability.UNCACHED;
    }
}
