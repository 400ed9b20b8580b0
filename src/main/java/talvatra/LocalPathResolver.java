/*
 * Turns a local file into a PathNode with a LOCAL-scheme EntryPath whose path uses forward
 * slashes, plus node info of the given kind. resolve is the non-null form of tryResolve.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;

public class LocalPathResolver implements WorkingCopyLocator {
    public PathNode resolve(File file, SVNNodeKind type) {
        // tryResolve returns null only for a null file, so resolve throws only in that case.
        PathNode node = this.tryResolve(file, type);
        if(node == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return node;
        }
    }

    public PathNode tryResolve(File file, SVNNodeKind type) {
        if(file == null) {
            return null;
        } else {
            String absolutePath = file.getAbsolutePath();

            String path;
            if(Platform.isWindows()) {
                // Keeps the backslashes of UNC and long-path prefixes; the longest prefix is checked first
                if(absolutePath.startsWith("\\\\?\\UNC\\")) {
                    String prefix = "\\\\?\\UNC\\";
                    // \\?\UNC\server\share\a becomes \\?\UNC\server/share/a.
                    path = prefix + absolutePath.substring(prefix.length()).replace(File.separatorChar, '/');
                } else if(absolutePath.startsWith("\\\\?\\")) {
                    String prefix = "\\\\?\\";
                    path = prefix + absolutePath.substring(prefix.length()).replace(File.separatorChar, '/');
                } else if(absolutePath.startsWith("\\\\")) {
                    String prefix = "\\\\";
                    path = prefix + absolutePath.substring(prefix.length()).replace(File.separatorChar, '/');
                } else {
                    // C:\work\a becomes C:/work/a.
                    path = absolutePath.replace(File.separatorChar, '/');
                }
            } else {
                path = absolutePath.replace(File.separatorChar, '/');
            }

            // The node info keeps the absolute path with native separators, while the EntryPath
            // gets the slash form.
            return new PathNode(new EntryPath(RepositoryPath.parse(path), PathScheme.LOCAL), NodeInfo.create(file, type, file.getAbsolutePath()));
        }
    }
}
