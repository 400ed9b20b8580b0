package talvatra;

import java.io.File;
import java.util.List;

/**
 * Shows the outcome of reading a patch: the preview of the patched files and of those that could
 * not be patched, or a message when there is neither.
 */
final class PatchReporter {
    private PatchReporter() {
    }

    static void report(List results, File patchFile, List issues, EntryPath root, PatchContext context) {
        if (results.isEmpty() && issues.isEmpty()) {
            Dialogs.showMessage(PatchStrings.title(), "The patch changes nothing in the working copy.",
                    "All changes of the patch are already contained in the files.", false, context.getOwnerWindow());
            return;
        }
        PatchPreviewDialog.open(PatchFileTree.create(root, results), patchFile, issues, root, context);
    }
}
