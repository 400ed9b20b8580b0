/*
 * Runs the dialog modally on the live application settings; only when showModal returns true does
 * it save them, passing the running program's version.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the preferences dialog on the program's settings; OK writes them to settings.xml.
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
        ApplicationSettings2 settings = context.getApplicationSettings();
        if (!new PreferencesDialog(settings, context.getClientFactory().getLicense(), parent).showModal()) {
            return;
        }
        try {
            settings.saveVersion(AppInfo.getInstance().getVersion());
        } catch (IOException e) {
            // A failed save is passed with the parent window and a logger to ErrorReporter rather
            // than thrown out of run.
            ErrorReporter.reportIOException(e, parent, LoggerFactory.getLogger("talvatra.preferences"));
        }
    }
}
