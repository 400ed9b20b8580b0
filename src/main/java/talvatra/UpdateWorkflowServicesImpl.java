/*
 * Gives an API update workflow its services: dialog displayers bound to the parent window, and
 * update entries built from API paths and depths. Entries are created through the same caches the
 * update workflow adapters use.
 */
package talvatra;

import com.miratra.openapi.gui.dialog.DialogDisplayer;
import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.command.update.UpdateEntry;
import com.miratra.openapi.talvatra.command.update.UpdateWorkflowServices;
import com.miratra.openapi.talvatra.file.Path;

/**
 * <p>
 * UpdateWorkflowServices implementation.
 * </p>
 */
final class UpdateWorkflowServicesImpl implements UpdateWorkflowServices {
    private final WorkflowCaches caches;
    private final ParentWindow context;

    public UpdateWorkflowServicesImpl(WorkflowCaches caches, ParentWindow context) {
        // Only caches is checked here, and the window is stored as given.
        if (caches == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        this.context = context;
        this.caches = caches;
    }

    public DialogDisplayer createConfigurationDialogDisplayer() {
        // Each call returns a new displayer built from the same window.
        return new DialogDisplayerAdapter(context);
    }

    public DialogDisplayer createPrePostCommandDialogDisplayer() {
        // Built the same way as the configuration displayer.
        return new DialogDisplayerAdapter(context);
    }

    public UpdateEntry createUpdateEntry(Path path, SvnDepth depth) {
        // The API path is reverted to an internal EntryPath and paired with the converted depth in
        // a new UpdateTarget. That target is converted to an UpdateEntry through the entry cache.
        return (UpdateEntry) caches.getEntryCache().convert(new UpdateTarget((EntryPath) caches.getSourceCache().revert(path), ApiConverters.toInternalDepth(depth)));
    }
}
