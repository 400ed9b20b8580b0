/*
 * Reads a patch's lines into an ordered list of file patches and their chunks. A file patch starts
 * at each "---" line followed by "+++". An "Index:" line just before it gives its path. An "@@"
 * header opens a chunk, and the lines counted in that header become its body. findTarget then
 * checks the selected directory and its parents, nearest first, for the first one that holds every
 * file the patch changes.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a unified patch as Subversion writes it ("Index:" lines, "---"/"+++" headers and "@@"
 * chunks) into file patches, and finds the directory it applies to.
 */
final class PatchParser {
    /**
     * Groups 1 and 3 are the old and new start lines, and groups 2 and 4 their optional line
     * counts. In "@@ -5 +5,2 @@" group 2 is missing.
     */
    private static final Pattern CHUNK_HEADER = Pattern.compile("^@@ -(\\d+)(?:,(\\d+))? \\+(\\d+)(?:,(\\d+))? @@.*");

    private final List filePatches;

    private PatchParser(List filePatches) {
        this.filePatches = filePatches;
    }

    /**
     * While the body of a chunk is being read, it takes precedence. Otherwise each line may be an
     * Index line, a file header or a chunk header, and any other line is skipped.
     */
    static PatchParser parse(NormalizedLineReader reader, URL patch) throws IOException {
        List filePatches = new ArrayList();
        List lines = reader.readLines(patch);
        String indexPath = null;
        FilePatch current = null;
        FilePatch.Chunk chunk = null;
        // The lines still expected in the current chunk, on the old and on the new side.
        int oldLeft = 0;
        int newLeft = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            // Inside a chunk every line is body, even one that begins with "---" or "Index: ".
            if (chunk != null && (oldLeft > 0 || newLeft > 0)) {
                // Marker lines such as "\ No newline at end of file" are left out and not counted.
                if (line.startsWith("\\")) {
                    continue;
                }
                // An empty line counts as a context line and is stored as one space.
                char kind = line.length() > 0 ? line.charAt(0) : ' ';
                String text = line.length() > 0 ? line : " ";
                chunk.lines.add(text);
                // For "@@ -1,2 +1,3 @@" with " a", "+b", " c", old goes 2,1,1,0 and new goes
                // 3,2,1,0, which ends the chunk.
                if (kind != '+') {
                    oldLeft--;
                }
                if (kind != '-') {
                    newLeft--;
                }
                continue;
            }
            // Resetting current makes any "@@" before the next file header be ignored.
            if (line.startsWith("Index: ")) {
                indexPath = line.substring("Index: ".length()).trim();
                current = null;
                chunk = null;
            } else if (line.startsWith("--- ") && i + 1 < lines.size() && ((String) lines.get(i + 1)).startsWith("+++ ")) {
                String header = line.substring("--- ".length());
                int tab = header.indexOf('\t');
                // The Index path wins. Otherwise the header text before the tab is taken, or all
                // of it when there is no tab.
                String path = indexPath != null ? indexPath : (tab >= 0 ? header.substring(0, tab) : header).trim();
                // The text after the tab, such as "(revision 0)", is what fits uses to spot added
                // files.
                String revisionHeader = tab >= 0 ? header.substring(tab + 1).trim() : "";
                current = new FilePatch(path, revisionHeader);
                filePatches.add(current);
                indexPath = null;
                chunk = null;
                // Skips the "+++" line, which has already been checked.
                i++;
            } else if (current != null) {
                Matcher matcher = CHUNK_HEADER.matcher(line);
                if (matcher.matches()) {
                    // A count left out of the header means one line, so "-5" is read as "-5,1".
                    oldLeft = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 1;
                    newLeft = matcher.group(4) != null ? Integer.parseInt(matcher.group(4)) : 1;
                    chunk = new FilePatch.Chunk(Integer.parseInt(matcher.group(1)), oldLeft, Integer.parseInt(matcher.group(3)), newLeft);
                    current.addChunk(chunk);
                }
            }
        }
        return new PatchParser(filePatches);
    }

    List getFilePatches() {
        return Collections.unmodifiableList(filePatches);
    }

    /**
     * The directory the patch fits: the selected one or, going up, one of its parents up to the
     * working-copy root, in which every file the patch changes (and does not add) exists. Null
     * when there is none.
     */
    File findTarget(File workingCopyRoot, File selected, ProgressMonitor progress, CancelMonitor cancel) {
        List candidates = new ArrayList();
        // Stops after the working-copy root. When the root is not above selected, the walk goes on
        // to the file-system root.
        for (File directory = selected; directory != null; directory = directory.getParentFile()) {
            candidates.add(directory);
            if (directory.equals(workingCopyRoot)) {
                break;
            }
        }
        for (int i = 0; i < candidates.size(); i++) {
            ProgressHelper.checkCancelled(cancel);
            // With three candidates, the fraction reported is 0, 1/3 and 2/3, each before the
            // directory is checked.
            progress.setFraction((double) i / candidates.size());
            File directory = (File) candidates.get(i);
            if (fits(directory)) {
                return directory;
            }
        }
        return null;
    }

    private boolean fits(File directory) {
        for (Iterator it = filePatches.iterator(); it.hasNext();) {
            FilePatch filePatch = (FilePatch) it.next();
            // Headers that end this way mark files the patch adds, which need not exist yet.
            if (filePatch.getRevisionHeader().endsWith("(revision 0)") || filePatch.getRevisionHeader().endsWith("(nonexistent)")) {
                continue;
            }
            // The patch's relative path is resolved against the candidate, and it must name an
            // existing regular file.
            if (!new File(directory, filePatch.getPath()).isFile()) {
                return false;
            }
        }
        // This is also true for a patch with no file patches, or with only added files, so the
        // selected directory fits.
        return true;
    }
}
