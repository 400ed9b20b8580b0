package talvatra;

import java.io.File;

/**
 * Where a local model lies: its root directory and the name of the project it belongs to.
 */
public final class RootLocation {
    private final File rootDirectory;
    private final String projectName;

    public RootLocation(File rootDirectory, String projectName) {
        this.rootDirectory = rootDirectory;
        this.projectName = projectName;
    }

    public File getRootDirectory() {
        return rootDirectory;
    }

    /**
     * Null for a model that belongs to no project.
     */
    public String getProjectName() {
        return projectName;
    }

    public String toString() {
        return projectName != null ? projectName + " (" + rootDirectory + ")" : String.valueOf(rootDirectory);
    }
}
