package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * What is known about the file of a working-copy node: the file, the node kind Subversion gives
 * it, and its native absolute path.
 */
public final class NodeInfo {
    private final File file;
    private final SVNNodeKind kind;
    private final String path;

    private NodeInfo(File file, SVNNodeKind kind, String path) {
        this.file = file;
        this.kind = kind;
        this.path = path;
    }

    public static NodeInfo create(File file, SVNNodeKind kind, String path) {
        return new NodeInfo(file, kind, path);
    }

    public File getFile() {
        return file;
    }

    public SVNNodeKind getKind() {
        return kind;
    }

    public String getPath() {
        return path;
    }

    /**
     * True when Subversion knows the node as a file or a directory.
     */
    public boolean isVersioned() {
        return kind == SVNNodeKind.FILE || kind == SVNNodeKind.DIR;
    }
}
