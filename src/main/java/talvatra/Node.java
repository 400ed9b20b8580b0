package talvatra;

import java.io.File;

/**
 * A stored root the program shows and selects: a project of the project list, or a working-copy
 * root of an open project.
 */
interface Node extends Copyable {
    /**
     * The repository URL of the working copy the node stands for; null for a node that is no
     * working copy, such as a project with its several roots.
     */
    default RepositoryUrl getUrl() {
        return null;
    }

    /**
     * The local directory of the working copy the node stands for; null for a node that is no
     * working copy.
     */
    default File getRootFile() {
        return null;
    }
}
