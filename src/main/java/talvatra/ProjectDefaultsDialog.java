package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

final class ProjectDefaultsDialog extends SettingsDialog {
    private final ApplicationSettings defaults;
    private final ProjectSettingsPages defaultsBinder;

    public ProjectDefaultsDialog(Registry context, ApplicationSettings defaults,
                                 EditionComponents settingsAccess, @NotNull ParentWindow owner) {
        super(67696, ProjectSettingsStrings.defaultProjectSettingsTitle(), context, owner);

        this.defaults = defaults;
        defaultsBinder = new ProjectSettingsPages(settingsAccess);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void createPages(@NotNull Container p) {
        defaultsBinder.addPages(this, p);
    }

    protected void applyDefaults(ApplicationSettings defaults) {
        defaultsBinder.readSettings(defaults);
    }

    protected void captureDefaults(ApplicationSettings defaults) throws CommandException {
        defaultsBinder.writeSettings(defaults);
    }

    @Override
    protected void createComponent(@NotNull Container p) {
        super.createComponent(p);

        loadValues(defaults);
    }

    @Override
    protected void captureSettings(Copyable settings) throws CommandException {
        captureDefaults((ApplicationSettings) settings);
    }

    @Override
    protected void applySettings(Copyable settings) {
        applyDefaults((ApplicationSettings) settings);
    }
}
