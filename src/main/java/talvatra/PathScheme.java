package talvatra;

import java.io.File;

/**
 * What the paths of entry paths are relative to: a root directory, or for LOCAL the file system
 * itself, where the path is the absolute path with forward slashes.
 */
public class PathScheme {
    public static final PathScheme LOCAL = new PathScheme(null, "");

    private final File rootDirectory;
    private final String displayName;

    protected PathScheme(File rootDirectory, String displayName) {
        this.rootDirectory = rootDirectory;
        this.displayName = displayName;
    }

    /**
     * The root directory; null for LOCAL.
     */
    public File getRootDirectory() {
        return rootDirectory;
    }

    public String getDisplayName() {
        return displayName;
    }

    public File toFile(RepositoryPath path) {
        String relative = path.getRelativePath();
        if (rootDirectory == null) {
            String text = relative.replace('/', File.separatorChar);
            // Windows paths start with a drive or two backslashes; others are absolute from "/".
            if (text.length() > 1 && (text.charAt(1) == ':' || text.startsWith("\\\\"))) {
                return new File(text);
            }
            return new File(File.separator + text);
        }
        return relative.length() == 0 ? rootDirectory : new File(rootDirectory, relative.replace('/', File.separatorChar));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PathScheme)) {
            return false;
        }
        PathScheme other = (PathScheme) o;
        return rootDirectory == null ? other.rootDirectory == null : rootDirectory.equals(other.rootDirectory);
    }

    @Override
    public int hashCode() {
        return rootDirectory == null ? 0 : rootDirectory.hashCode();
    }

    @Override
    public String toString() {
        return rootDirectory == null ? "local" : rootDirectory.getPath();
    }
}
