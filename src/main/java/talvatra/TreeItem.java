package talvatra;

import java.io.File;

/**
 * An item of a project window's tree or table that the clipboard actions can copy: its name,
 * path below the working-copy root, local file and repository URL.
 */
public interface TreeItem {
    String getName();

    ModelPath getPath();

    File getFile();

    /**
     * Null when the item has no repository URL, e.g. when it is not versioned.
     */
    RepositoryUrl getUrl();
}
