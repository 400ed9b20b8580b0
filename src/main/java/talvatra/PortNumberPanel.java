package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Field for an optional port number.
 */
final class PortNumberPanel extends AbstractLabeledField implements ChangeListener3, FormElement {

    /**
     * Built once in the constructor and returned unchanged by createComponent.
     */
    private final JComponent panel;

    private final RadioButton portModeField;
    private final RadioButton portField;

    private final RangeValidator portSpinner; // value to use if port mode is not default
    private final TextField enabledCheck;

    public PortNumberPanel(final Container parent) {
        super(RepositoryStrings.getServerPortLabel(), parent);
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        panel = ComponentFactory.createPanel(parent);

        final FieldContext bg = new FieldContext();

        portModeField = new RadioButton(RepositoryStrings.getDefaultLabel(), bg, panel);
        portField = new RadioButton(RepositoryStrings.getNonDefaultLabel(), bg, panel);

        enabledCheck = TextField.createRight(null, panel);
        // Accepts 0..65535 in the text field. For example, 70000 fails validation with "Please
        // enter a valid port."
        portSpinner = new RangeValidator(enabledCheck, 0, 65535);

        attachLabel(portModeField.getComponent());

        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);

        layout.addColumn();
        layout.addGapColumn();

        layout.addColumn();
        layout.addGapColumn();

        layout.addColumn();
        layout.addRow();

        layout.add(portModeField.getComponent(), 0, 0);
        layout.add(portField.getComponent(), 0, 2);
        layout.add(enabledCheck.getComponent(), 0, 4);

        // Default mode is selected first. The explicit valueChanged then disables the port text field
        // before any listener is attached, which sets the initial state.
        portModeField.select();

        valueChanged(portModeField);
        portModeField.addChangeListener(this);
        portField.addChangeListener(this);
    }

    @Override
    protected JComponent createComponent(final Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final JComponent a = panel;
        if (a == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return a;
    }

    /**
     * The port text field is enabled only while the non-default option is selected. On enabling it
     * takes focus so the user can type the port at once.
     */
    public void valueChanged(final ChangeSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (source == portModeField || source == portField) {
            enabledCheck.setEnabled(portField.isSelected());

            if (portField.isSelected()) enabledCheck.requestFocus();
        }
    }

    public void validate(final ChangeSource source) throws ValidationException {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (source == enabledCheck) {
            portSpinner.validate("Please enter a valid port.");
        }
    }

    /**
     * Returns null while the default option is selected.
     * Otherwise it returns the validated number, for example 3690.
     */
    public Integer getPort() throws CommandException {
        if (!portField.isSelected()) return null;

        return portSpinner.getValue();
    }

    /**
     * A null port selects default mode. Any other value fills the field and selects the
     * non-default option. The valueChanged call then updates the enabled state for either case.
     */
    public void setPort(final Integer port) {
        if (port != null) {
            portSpinner.setValue(port.intValue());
            portField.select();
        } else {
            portModeField.select();
        }

        valueChanged(portField);
    }

    /**
     * The radio buttons follow the field's enabled state; the port text only while a port is
     * chosen.
     */
    @Override
    protected void updateEnabledState() {
        portModeField.setEnabled(isEnabled());
        portField.setEnabled(isEnabled());
        enabledCheck.setEnabled(isEnabled() && portField.isSelected());
    }

    public void bindSettings(final ComponentBatch batch) {
        portModeField.addComponents(batch);
        portField.addComponents(batch);
    }

    public void registerListeners(final ChangeRegistry registry) {
        registry.register(portModeField, this);
        registry.register(enabledCheck, this);
    }
}
