package talvatra;

import java.io.File;
import java.util.Iterator;

/**
 * Finds the listed project that a file belongs to.
 */
final class ProjectLocator {
    private ProjectLocator() {
    }

    /**
     * Returns the first project with a root that is the file itself or one of its ancestors, or
     * null when no project covers the file.
     */
    public static Project2 find(ProjectList projects, File file) {
        File absolute = file.getAbsoluteFile();
        for (Iterator it = projects.getItems().iterator(); it.hasNext();) {
            Project2 project = (Project2) it.next();
            for (Iterator roots = project.getRoots().getFiles().iterator(); roots.hasNext();) {
                File root = ((File) roots.next()).getAbsoluteFile();
                for (File f = absolute; f != null; f = f.getParentFile()) {
                    if (f.equals(root)) {
                        return project;
                    }
                }
            }
        }
        return null;
    }
}
