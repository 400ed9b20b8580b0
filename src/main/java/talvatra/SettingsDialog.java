package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A dialog that edits one settings object. The subclass builds its panel, binds the settings once
 * its components exist, fills them from the settings and writes them back; OK writes them only
 * when all input is valid, otherwise the error is shown and the dialog stays open.
 */
abstract class SettingsDialog extends Dialog {
    private final ErrorDialogPresenter errorPresenter;
    private Copyable settings;
    private Registry registry;

    protected SettingsDialog(int flags, @NotNull ErrorDialogPresenter errorPresenter, @NotNull ParentWindow parent) {
        super(flags, parent);
        this.errorPresenter = errorPresenter;
    }

    protected void setDialogTitle(String title) {
        setTitle(title);
    }

    /**
     * Builds the content of the dialog.
     */
    @NotNull
    protected abstract JComponent createPanel(@NotNull Container parent);

    /**
     * Called once the panel is built; subclasses call it first and then bind their settings.
     */
    protected void initComponents(@NotNull Container parent) {
    }

    /**
     * Fills the components from the settings.
     */
    protected abstract void loadSettings(Copyable settings);

    /**
     * Writes the components into the settings; input that cannot be used throws.
     */
    protected abstract void saveSettings(Copyable settings) throws CommandException;

    /**
     * Releases what the components hold once the dialog closes.
     */
    protected abstract void reset();

    /**
     * Makes the object the one the dialog edits, and fills the components from it. The registry
     * must know its types, so that a copy can be checked before the object itself is written.
     */
    protected final void bindSettings(Copyable settings, Registry registry) {
        this.settings = settings;
        this.registry = registry;
        loadSettings(settings);
    }

    @NotNull
    protected final JComponent createComponent(@NotNull Container parent) {
        JComponent panel = createPanel(parent);
        initComponents(parent);
        return panel;
    }

    protected void accept() {
        if (settings != null) {
            try {
                // A copy takes the input first, so invalid input leaves the settings untouched.
                saveSettings(Copier.copy(settings, registry));
                saveSettings(settings);
            } catch (CommandException e) {
                errorPresenter.show(e);
                return;
            }
        }
        super.accept();
    }

    protected void onDispose() {
        super.onDispose();
        reset();
    }
}
