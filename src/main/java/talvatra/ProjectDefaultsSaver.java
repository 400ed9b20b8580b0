/*
 * Task that shows the project defaults dialog and, when the user confirms it, writes the defaults
 * to disk, reporting any IO failure against the given window.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class ProjectDefaultsSaver extends Task {
    private final ApplicationSettings2 projectContext;
    private final ProjectDefaults projectDefaults;
    private final EditionComponents owner;
    private final ParentWindow errorReporter;

    public ProjectDefaultsSaver(@NotNull ProjectContext projectContext, @NotNull ParentWindow errorReporter,
                                EditionComponents owner) {
        this.errorReporter = errorReporter;
        this.projectContext = projectContext.getProject();
        this.projectDefaults = projectContext.getProjectDefaults();
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dialog receives the object from getDefaults rather than a copy, and saving happens
        // only when showModal returns true, so a cancelled dialog writes nothing.
        if (!new ProjectDefaultsDialog(ApplicationSettings.createSettings(projectContext),
                                       projectDefaults.getDefaults(), owner, errorReporter).showModal()) {
            return;
        }

        try {
            projectDefaults.saveDefaults(projectContext);
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, errorReporter, LoggerFactory.getLogger("talvatra.project.defaults"));
        }
    }
}
