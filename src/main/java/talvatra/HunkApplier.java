/*
 * Applies a file patch's chunks in order to the lines of a file that a LineBuffer has loaded, then
 * writes them back through the reader or deletes the file. Each chunk is split into the lines it
 * expects and the lines it leaves, matched at its predicted position or found by a forward scan,
 * and replaced in the buffer. Between chunks, a running offset and a search start carry over how
 * far earlier chunks shifted the file.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies the chunks of a file patch to a file: each chunk's old lines are looked up, at the
 * line the chunk names or, when the file has moved on, anywhere after the previous chunk, and
 * replaced by its new lines.
 */
final class HunkApplier {
    private final NormalizedLineReader reader;
    private final LineBuffer buffer;
    private final EolStyle lineEnd;

    HunkApplier(NormalizedLineReader reader, LineBuffer buffer, EolStyle lineEnd) {
        this.reader = reader;
        this.buffer = buffer;
        this.lineEnd = lineEnd;
    }

    /**
     * Patches the file in place; a file that does not exist counts as empty. When the patch
     * removes the whole content, the file is deleted.
     */
    void apply(FilePatch filePatch, File file) throws PatchException, IOException {
        buffer.load(file);
        // These lines are read after each buffer.replace, to match later chunks and to write the
        // result, so they must show the replacements.
        List lines = buffer.getLines();
        int offset = 0;
        int searchFrom = 0;
        boolean deletesFile = false;
        for (Iterator it = filePatch.getChunks().iterator(); it.hasNext();) {
            FilePatch.Chunk chunk = (FilePatch.Chunk) it.next();
            List oldLines = new ArrayList();
            List newLines = new ArrayList();
            for (Iterator l = chunk.lines.iterator(); l.hasNext();) {
                String line = (String) l.next();
                char kind = line.charAt(0);
                String text = line.substring(1);
                // A context line (not '+' or '-') goes into both lists, because it must be present
                // and stays.
                if (kind != '+') {
                    oldLines.add(text);
                }
                if (kind != '-') {
                    newLines.add(text);
                }
            }
            // Chunk starts are 1-based, but a chunk that removes nothing inserts after line
            // oldStart, so its index is oldStart itself. For example, "-5,3" with offset 2 expects
            // index 6.
            int expectedAt = Math.max(0, (chunk.oldCount == 0 ? chunk.oldStart : chunk.oldStart - 1) + offset);
            // The predicted position wins; otherwise the first match at or after searchFrom is
            // used.
            int at = matches(lines, oldLines, expectedAt) ? expectedAt : find(lines, oldLines, searchFrom);
            if (at < 0) {
                String actual = expectedAt < lines.size() ? (String) lines.get(expectedAt) : "<end of file>";
                String expected = oldLines.isEmpty() ? "<end of file>" : (String) oldLines.get(0);
                throw new PatchException("Chunk " + chunk.getHeader() + " of " + filePatch.getPath() + " does not fit the file.\n"
                        + "The lines it changes were not found.", expected, actual);
            }
            buffer.replace(at, oldLines.size(), newLines);
            // The offset grows by the change in length plus the drift of the match. For example, 3
            // lines replaced by 5 and found 2 lines later than expected adds 2 + 2 = 4.
            offset += newLines.size() - oldLines.size() + (at - expectedAt);
            // The next search starts after the new text, so a later chunk never matches lines this
            // one wrote.
            searchFrom = at + newLines.size();
            // Only the last chunk decides this: its new range must be "+0,0".
            deletesFile = chunk.newStart == 0 && chunk.newCount == 0;
        }
        // The file is deleted only when the buffer also ended up empty; otherwise it is written.
        if (deletesFile && lines.isEmpty()) {
            if (file.exists() && !file.delete()) {
                throw new IOException("Could not delete " + file);
            }
            return;
        }
        reader.writeLines(file, lines, lineEndOf(lineEnd));
    }

    private static boolean matches(List lines, List expected, int at) {
        if (at + expected.size() > lines.size()) {
            return false;
        }
        for (int i = 0; i < expected.size(); i++) {
            if (!lines.get(at + i).equals(expected.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static int find(List lines, List expected, int from) {
        // Once the expected lines can no longer fit, the scan stops; an empty list matches at
        // from.
        for (int at = from; at + expected.size() <= lines.size(); at++) {
            if (matches(lines, expected, at)) {
                return at;
            }
        }
        return -1;
    }

    private String lineEndOf(EolStyle style) {
        if (style == EolStyle.CRLF) {
            return "\r\n";
        }
        if (style == EolStyle.CR) {
            return "\r";
        }
        if (style == EolStyle.NATIVE) {
            return System.lineSeparator();
        }
        if (style == EolStyle.AS_IS) {
            // AS_IS keeps the line end the reader reports; any unlisted style writes "\n".
            return reader.getLineEnd();
        }
        return "\n";
    }
}
