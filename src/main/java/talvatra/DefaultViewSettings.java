package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The view settings a newly set up project starts with, kept with the preferences.
 */
public final class DefaultViewSettings implements Copyable, SvnSettings {
    private ProjectViewSettings viewSettings;

    /**
     * Registers these settings with the types they and the window settings beside them hold: the
     * project view settings and the project window's frame layouts.
     */
    public static Registry createWithDefaults() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("DefaultViewSettings", DefaultViewSettings.class, DefaultViewSettings::new);
        registry.register("ProjectViewSettings", ProjectViewSettings.class, new SettingsStateFactory());
        registry.register("FrameLayouts", FrameLayouts.class, FrameLayouts::new);
        return registry;
    }

    public DefaultViewSettings() {
    }

    /**
     * Created on first use, so this never returns null.
     */
    @NotNull
    public ProjectViewSettings getViewSettings() {
        if (viewSettings == null) {
            viewSettings = new ProjectViewSettings();
        }
        return viewSettings;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeObject("viewSettings", viewSettings);
    }

    /**
     * An absent entry keeps the current view settings.
     */
    public void readFrom(@NotNull Reader reader) {
        viewSettings = (ProjectViewSettings) reader.readObject("viewSettings", viewSettings);
    }
}
