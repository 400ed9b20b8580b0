/*
 * Modal settings dialog that edits the additional watched locations of a TransactionSettings. A
 * LocationListEditor holds the list. loadSettings and saveSettings cast the dialog's Copyable and
 * load the editor from, or save it into, the settings' additional locations. createPanel puts a
 * description above the editor and its buttons, and initComponents binds the settings through the
 * TransactionSettings registry.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class TransactionSettingsPanel extends SettingsDialog {
    private final LocationListEditor settingsEditor;
    private final TransactionSettings settings;

    public TransactionSettingsPanel(TransactionSettings settings, FrameContext initial, ChangeSetContext changeSetContext,
                                    OperationContext operationContext, ParentWindow parentWindow) {
        super(2160, new ErrorDialogPresenter(parentWindow), parentWindow);
        this.settings = settings;
        setDialogTitle("Transaction Settings");

        // createPanel and the load and save hooks all use this editor, so it has to exist before
        // they run.
        settingsEditor = new LocationListEditor(changeSetContext, operationContext, parentWindow);
    }

    protected void loadTransactionSettings(TransactionSettings settings) {
        settingsEditor.loadFrom(settings.getAdditionalLocations());
    }

    protected void saveTransactionSettings(TransactionSettings settings) {
        settingsEditor.saveTo(settings.getAdditionalLocations());
    }

    @Override
    protected JComponent createPanel(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent panel = ComponentFactory.createPanel(container);

        // The editor's component is created inside the panel. Its buttons are collected into a
        // batch, which is applied before the layout is built.
        JComponent editor = settingsEditor.createComponent(panel);
        ComponentBatch bottomPanel = ComponentBatch.create();

        settingsEditor.addButtons(bottomPanel);

        bottomPanel.apply();

        // One fill column and three rows: the description in row 0, a gap row of three times GAP,
        // and the editor in the fill row 2.
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.addRow(3 * GridLayoutBuilder.GAP);
        builder.addFillRow();
        builder.add(ComboBox.create(SettingsMessages.getAdditionalWatchedUrlsDescription(),
                ComponentFactory2.getSmallFont(), 500, panel), 0, 0);
        builder.add(editor, 2, 0);

        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return panel;
        }
    }

    @Override
    protected void initComponents(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        super.initComponents(container);
        // Binding happens after the base initialization has built the components.
        bindSettings(settings, TransactionSettings.createRegistry());
    }

    @Override
    protected void reset() {
    }

    @Override
    protected void saveSettings(Copyable persistable) {
        // Casts to TransactionSettings, so any other Copyable throws ClassCastException;
        // loadSettings below does the same.
        saveTransactionSettings((TransactionSettings) persistable);
    }

    @Override
    protected void loadSettings(Copyable persistable) {
        loadTransactionSettings((TransactionSettings) persistable);
    }
}
