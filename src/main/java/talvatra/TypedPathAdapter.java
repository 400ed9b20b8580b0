/*
 * Gives plug-ins a PathNode as a TypedPath, passing file, directory flag and text straight through
 * to the node on each call.
 */
package talvatra;

import java.io.File;

import com.miratra.openapi.talvatra.file.TypedPath;

/**
 * Shows a working-copy node to plug-ins as a {@link TypedPath}.
 */
final class TypedPathAdapter implements TypedPath {
    private final PathNode node;

    TypedPathAdapter(PathNode node) {
        this.node = node;
    }

    @Override
    public File getFile() {
        return node.getFile();
    }

    @Override
    public boolean isDirectory() {
        return node.isDirectory();
    }

    @Override
    public String toString() {
        return node.toString();
    }
}
