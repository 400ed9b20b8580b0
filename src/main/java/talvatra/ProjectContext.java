/*
 * Hands out the application's shared services by forwarding each getter to the ApplicationServices
 * registry given at construction. The getter names do not always match what is returned:
 * getProject yields the application settings, getSettings the project list, and getPreferences the
 * main frame.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ProjectContext {
    private final ApplicationServices registry;

    public ProjectContext(@NotNull ApplicationServices registry) {
        this.registry = registry;
    }

    @NotNull
    public ProjectList getSettings() {
        return registry.getProjectList();
    }

    @NotNull
    public ProjectDefaults getProjectDefaults() {
        return registry.getProjectDefaults();
    }

    @NotNull
    public ApplicationSettings2 getProject() {
        return registry.getApplicationSettings();
    }

    @NotNull
    public ProjectWindow getPreferences() {
        return registry.getMainFrame();
    }

    /**
     * Where views register for settings changes.
     */
    @NotNull
    public ListenerRegistry getListenerRegistry() {
        return registry.getListenerRegistry();
    }

    /**
     * The program's key maps.
     */
    @NotNull
    public Accelerators getStatusCache() {
        return registry.getAccelerators();
    }

    /**
     * The action settings of the project defaults.
     */
    @NotNull
    public ProjectSettings getProjectSettings() {
        // Goes through getDefaults, which builds an empty defaults object if none was loaded.
        return getProjectDefaults().getDefaults().getActionSettings();
    }

    @NotNull
    public SettingsContext getSettingsContext() {
        // Builds a new SettingsContext over the project list on each call, so callers that need
        // one shared instance must keep it.
        return new SettingsContext(getSettings());
    }
}
