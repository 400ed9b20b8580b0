/*
 * Turns the outcome of patching one working-copy path into a preview entry and appends it to a
 * list that the caller owns and reads.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Adds the outcome of patching one working-copy file to the results the preview shows.
 */
final class ResultCollector {
    private final List results;
    private final EntryPath workingCopyPath;

    private ResultCollector(List results, EntryPath workingCopyPath) {
        this.results = results;
        this.workingCopyPath = workingCopyPath;
    }

    static ResultCollector create(List results, EntryPath workingCopyPath) {
        return new ResultCollector(results, workingCopyPath);
    }

    void add(String revisionHeader, MergeFileSet files, ChangeKind kind, ContentState state) {
        // Kind is checked before content state, so an added file that is also conflicted is still
        // listed as ADDED; only a changed file can be CONFLICTED or PREVIEWABLE.
        PatchFileState fileState = kind == ChangeKind.REMOVED ? PatchFileState.REMOVED
                : kind == ChangeKind.ADDED ? PatchFileState.ADDED
                : state == ContentState.CONFLICTED ? PatchFileState.CONFLICTED : PatchFileState.PREVIEWABLE;
        results.add(new PatchFileEntry(workingCopyPath, fileState, Collections.emptyList(), files));
    }
}
