package talvatra;

import java.io.File;

/**
 * One side of a comparison: a local file holding the content, and the repository location it
 * was taken from (null for a local file).
 */
public final class DiffSide {
    private final File file;
    private final PegLocation location;

    public DiffSide(File file, PegLocation location) {
        this.file = file;
        this.location = location;
    }

    public File getFile() {
        return file;
    }

    public PegLocation getLocation() {
        return location;
    }
}
