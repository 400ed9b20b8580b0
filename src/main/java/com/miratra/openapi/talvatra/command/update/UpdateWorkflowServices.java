package com.miratra.openapi.talvatra.command.update;

import com.miratra.openapi.gui.dialog.DialogDisplayer;
import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.file.Path;

/**
 * What the program offers an update plug-in: owners for its dialogs and new update entries.
 */
public interface UpdateWorkflowServices {
    /** Owner of the dialogs the plug-in shows while the update is configured. */
    DialogDisplayer createConfigurationDialogDisplayer();

    /** Owner of the dialogs the plug-in shows before and after the update runs. */
    DialogDisplayer createPrePostCommandDialogDisplayer();

    /** An entry for a path the program handed out, updated to the given depth. */
    UpdateEntry createUpdateEntry(Path path, SvnDepth depth);
}
