/*
 * Dialog form for one tunnel: its name, command and parameters. createComponent builds the three
 * fields, registers them with the dialog's validator for the per-field checks in validate, and
 * lays them out; the fields stay null until then. The base dialog does the rest through the Object
 * bridges at the end, which cast to TunnelSpec to fill the form, check the name and collect
 * values. Saving asks for confirmation when the parameters lack the host or the command
 * placeholder.
 */
package talvatra;

import java.awt.Container;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Dialog to edit the attributes of a {@link TunnelSpec}.
 */
final class TunnelEditPanel extends ItemEditDialog implements FormElement {

    /**
     * This window is handed to the command combo and to the confirmation dialogs.
     */
    private final ParentWindow context;
    private TextField nameField;
    private EditableComboField commandField;
    private MenuButtonTextField variablesField;

    public TunnelEditPanel(final String title, final String tableTitle, final ParentWindow context) {
        super(
                title,
                "Provide the tunnel command including parameters (may contain variables for the used repository profile) and give the tunnel a name to distinguish it from others.",
                tableTitle,
                context
        );
        if (context == null) {
            throw new IllegalArgumentException(
                    "Argument 2 for @NotNull parameter must not be null");
        }
        this.context = context;
    }

    public void validate(final ChangeSource source) throws ValidationException {
        if (source == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        // An empty name is reported first; checkValid runs only for a filled name.
        if (source == nameField) {
            if (nameField.getValue() == null)
                throw new ValidationException("Please enter a name for the tunnel.");

            checkValid();

        } else if (source == commandField) {
            if (commandField.getValue() == null)
                throw new ValidationException("Please enter or select the command.");

        } else if (source == variablesField) {
            // The parameters are resolved with sample values only to catch syntax errors. The
            // result is discarded, and the message of a ParseException becomes the validation
            // message.
            final String text = variablesField.getValue();
            try {
                TunnelVariables.resolve(text, "host", 0, "user", "command");

            } catch (final ParseException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }

    /**
     * Raises the duplicate-name error when the given spec's name equals the entered name. A null
     * name passes here, because validate already reports it.
     */
    protected void checkNameUnique(final TunnelSpec currentSpec)
            throws ValidationException {
        if (currentSpec == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        final String newName = nameField.getValue();
        if (newName == null) return;

        if (currentSpec.getName().equals(newName)) {
            throw new ValidationException("There already exists a tunnel with name " + newName + ".");
        }
    }

    @Override
    protected void reset() {
        nameField.requestFocus();
    }

    /**
     * Copies the spec's values into the fields; createComponent must have run first.
     */
    protected void populateFields(final TunnelSpec spec) {
        if (spec == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        nameField.setText(spec.getName());
        commandField.setValue(spec.getCommand());
        variablesField.setValue(spec.getVariables());
    }

    /**
     * With no spec a new TunnelSpec is created. Otherwise the given spec is updated in place and
     * the same instance is returned.
     */
    protected TunnelSpec collectTunnel(TunnelSpec spec) {
        if (spec == null) {
            spec = new TunnelSpec();
        }
        spec.setName(nameField.getValue());
        spec.setCommand(commandField.getValue());
        spec.setVariables(variablesField.getValue());
        return spec;
    }

    @Override
    protected JComponent createComponent(final Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        final JComponent panel = ComponentFactory.createPanel(parent);

        nameField = TextField.createLeft(TunnelTexts.getNameLabel(), panel);

        commandField = new EditableComboField(TunnelTexts.getCommandLabel(), TunnelCommandPresets.getCommands(), context, panel);

        variablesField = new MenuButtonTextField(TunnelTexts.getParametersLabel(), "Variables", panel);
        variablesField.setContextMenu(createVariablesMenu());

        // Registration needs the fields created above; done earlier, it would pass nulls to the
        // validator.
        registerListeners(getValidator());

        final ComponentBatch batch = ComponentBatch.create();
        nameField.addComponents(batch);
        commandField.addComponents(batch);
        variablesField.addComponents(batch);
        batch.apply();

        // Three columns (label, gap, filling field) and seven rows, with every second row a gap:
        // name in row 0, command in row 2, parameters in row 4, and the help text under the field
        // column in row 6.
        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);

        layout.addColumn();

        layout.addGapColumn();

        layout.addFillColumn();

        layout.addRow();
        layout.addGapRow();

        layout.addRow();
        layout.addGapRow();

        layout.addRow();
        layout.addGapRow();

        layout.addRow();

        // name

        layout.add(nameField.getLabel(), 0, 0, true, false, false, false);
        layout.add(nameField.getComponent(), 0, 2, true, false, true, false);

        // command

        layout.add(commandField.getLabel(), 2, 0, true, false, false, false);
        layout.add(commandField.getComponent(), 2, 2, true, false, true, false);

        layout.add(ComboBox.create("The parameters can contain variables which are replaced with the corresponding values from the Repository Profile. Click the Variables button to see the available variables.",
                ComponentFactory2.getSmallFont(), 300, panel), 6, 2);

        layout.add(variablesField.getLabel(), 4, 0, true, false, false, false);
        layout.add(variablesField.getComponent(), 4, 2, true, false, true, false);

        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return panel;
    }

    @Override
    protected void saveIfVariablesValid() {
        // Placeholders are checked in the order HOST, then COMMAND. Declining either prompt stops
        // the save, and the base save runs only after both checks pass.
        final String text = variablesField.requireValue();

        if (!confirmMissingVariable(text, TunnelVariables.HOST)) return;
        if (!confirmMissingVariable(text, TunnelVariables.COMMAND)) return;

        super.saveIfVariablesValid();
    }

    /**
     * Returns true when the text contains the placeholder or the confirmation is accepted with
     * Continue. For example, parameters without the command placeholder trigger one prompt, for
     * COMMAND.
     */
    private boolean confirmMissingVariable(final String text, final TunnelVariable variable) {
        if (text.contains(variable.getPlaceholder())) return true;

        if (!Dialogs.confirm(
                TunnelTexts.getDialogTitle(),
                "Do you want to create the tunnel without using the " + variable.getPlaceholder() + " variable?",
                "The parameters most likely should contain the " + variable.getPlaceholder() + " variable.",
                "Continue", false, context)) {
            return false;
        }
        return true;
    }

    private void registerListeners(final BaseDialog.Validator registry) {
        registry.register(nameField, this);
        registry.register(commandField, this);
        registry.register(variablesField, this);
    }

    /**
     * The menu offers all four variables, although saving insists only on HOST and COMMAND.
     */
    private static JPopupMenu createVariablesMenu() {
        final JPopupMenu menu = new JPopupMenu();
        PopupMenus.addItem(menu, TunnelVariables.HOST.getMenuAction());
        PopupMenus.addItem(menu, TunnelVariables.PORT.getMenuAction());
        PopupMenus.addItem(menu, TunnelVariables.USER.getMenuAction());
        PopupMenus.addItem(menu, TunnelVariables.COMMAND.getMenuAction());
        return menu;
    }

    /**
     * These bridges serve the untyped base class, and each one expects a TunnelSpec.
     */
    @Override
    protected void checkTunnelObject(final Object tunnel) throws ValidationException {
        checkNameUnique((TunnelSpec) tunnel);
    }

    @Override
    protected Object collectTunnelObject(final Object tunnel) {
        return collectTunnel((TunnelSpec) tunnel);
    }

    @Override
    protected void populateFieldsObject(final Object o) {
        populateFields((TunnelSpec) o);
    }
}
