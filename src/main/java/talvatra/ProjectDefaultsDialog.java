/*
 * Modal page dialog that edits a defaults ApplicationSettings object through a
 * ProjectSettingsPages binder. layoutContent adds the binder's pages, createPanel sets the
 * defaults as content, and the base class's load and save calls are routed to the binder's
 * readSettings and writeSettings.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class ProjectDefaultsDialog extends PageDialog {
    private final ApplicationSettings defaults;
    private final ProjectSettingsPages defaultsBinder;

    public ProjectDefaultsDialog(Registry context, ApplicationSettings defaults,
                                 EditionComponents settingsAccess, @NotNull ParentWindow owner) {
        super(67696, ProjectSettingsStrings.defaultProjectSettingsTitle(), context, owner);

        this.defaults = defaults;
        defaultsBinder = new ProjectSettingsPages(settingsAccess);
    }

    @Override
    protected void afterInit() {
    }

    @Override
    protected void layoutContent(@NotNull Container p) {
        defaultsBinder.addPages(this, p);
    }

    protected void applyDefaults(ApplicationSettings defaults) {
        defaultsBinder.readSettings(defaults);
    }

    protected void captureDefaults(ApplicationSettings defaults) throws CommandException {
        defaultsBinder.writeSettings(defaults);
    }

    @Override
    @NotNull
    protected JComponent createPanel(@NotNull Container p) {
        JComponent panel = super.createPanel(p);

        // Sets the constructor's defaults as content only after the base class has built the
        // panel.
        setContent(defaults);
        return panel;
    }

    @Override
    protected void save(Copyable settings) throws CommandException {
        // The cast throws ClassCastException if the base class passes any Copyable other than
        // ApplicationSettings; errors from the binder's write surface as CommandException.
        captureDefaults((ApplicationSettings) settings);
    }

    @Override
    protected void load(Copyable settings) {
        applyDefaults((ApplicationSettings) settings);
    }
}
