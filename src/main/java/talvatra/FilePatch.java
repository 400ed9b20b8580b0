package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The part of a unified patch for one file: its path, the header that names the revision it was
 * made against, and its chunks.
 */
final class FilePatch {
    private final String path;
    private final String revisionHeader;
    private final List chunks = new ArrayList();

    FilePatch(String path, String revisionHeader) {
        this.path = path;
        this.revisionHeader = revisionHeader;
    }

    /**
     * The path of the file relative to the directory the patch was made in.
     */
    String getPath() {
        return path;
    }

    /**
     * The text after the path on the "---" line, e.g. "(revision 42)"; empty when there is none.
     */
    String getRevisionHeader() {
        return revisionHeader;
    }

    List getChunks() {
        return Collections.unmodifiableList(chunks);
    }

    void addChunk(Chunk chunk) {
        chunks.add(chunk);
    }

    /**
     * One "@@ -oldStart,oldCount +newStart,newCount @@" hunk with its lines, each starting with
     * ' ', '-' or '+'.
     */
    static final class Chunk {
        final int oldStart;
        final int oldCount;
        final int newStart;
        final int newCount;
        final List lines = new ArrayList();

        Chunk(int oldStart, int oldCount, int newStart, int newCount) {
            this.oldStart = oldStart;
            this.oldCount = oldCount;
            this.newStart = newStart;
            this.newCount = newCount;
        }

        String getHeader() {
            return "@@ -" + oldStart + "," + oldCount + " +" + newStart + "," + newCount + " @@";
        }
    }
}
