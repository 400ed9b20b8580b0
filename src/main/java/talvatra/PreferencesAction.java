package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the preferences dialog on the program's settings.
 */
final class PreferencesAction extends Task {
    private final BrowserContext context;
    private final ParentWindow parent;

    PreferencesAction(@NotNull BrowserContext context, @NotNull ParentWindow parent) {
        this.context = context;
        this.parent = parent;
        setLabel(ProjectStrings.getLabel());
        setDescription(ProjectStrings.getDescription());
    }

    @Override
    public void run() {
        new PreferencesDialog(context.getApplicationSettings(), context.getClientFactory().getLicense(), parent).showModal();
    }
}
