/*
 * Lets the user choose between naming a profile after its location and entering a custom name. The
 * two radio buttons share one group. valueChanged keeps the name field enabled only while the
 * custom option (passwordField) is selected, and getProfileName reads the result. createComponent
 * must run first, because it creates every field the other methods use.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class ProfileNamePanel implements ChangeListener3, FormElement {
	private RadioButton userField;
	private RadioButton passwordField;
	private TextField nameField;

	public ProfileNamePanel() {
	}

	public void validate(@NotNull ChangeSource source) throws ValidationException {
		if (source == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Only an empty name field fails validation; changes to the radio buttons always pass.
		if (source == nameField && nameField.getValue() == null) {
			throw new ValidationException();
		}
	}

	public void valueChanged(@NotNull ChangeSource source) {
		if (source == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// The source is not consulted. Whatever changed, the field's enabled state is recomputed
		// from the custom option, so callers may pass any non-null source.
		nameField.setEnabled(passwordField.isSelected());
		if (passwordField.isSelected()) {
			nameField.requestFocus();
		}
	}

	public ChangeSource getFocusTarget() {
		return nameField;
	}

	/**
	 * Returns null when the location option is selected, meaning no custom name. An empty custom
	 * name throws a CommandException that points at the field.
	 */
	public String getProfileName() throws CommandException {
		if (!passwordField.isSelected()) {
			return null;
		}
		String name = nameField.getValue();
		if (name == null) {
			throw new CommandException(nameField, "Please enter a name.", "Or select to use the default one.");
		}
		return name;
	}

	public String getProfileNameOrNull() {
		try {
			return getProfileName();
		} catch (CommandException commandException) {
			return null;
		}
	}

	public JComponent createComponent(Container container) {
		JComponent component = ComponentFactory.createPanel(container);
		FieldContext group = new FieldContext();
		userField = new RadioButton(RepositoryProfileTexts.getUseLocationAsProfileNameLabel(), group, component);
		passwordField = new RadioButton(RepositoryProfileTexts.getUseFollowingProfileNameLabel(), group, component);
		nameField = TextField.createLeft(null, component);
		nameField.setColumns2(20);
		// Starts with the location option selected and the name field disabled. valueChanged is
		// called before the listeners are added, so this initial state is set directly.
		userField.select();
		valueChanged(userField);
		userField.addChangeListener(this);
		passwordField.addChangeListener(this);
		ComponentBatch batch = ComponentBatch.create();
		userField.addComponents(batch);
		passwordField.addComponents(batch);
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addRow();
		layout.addGapRow();
		layout.addRow();
		layout.add(userField.getComponent(), 0, 0, 1, 3);
		layout.add(passwordField.getComponent(), 2, 0);
		layout.add(nameField.getComponent(), 2, 2);
		return component;
	}

	public void registerComponents(ChangeRegistry registry) {
		registry.register(userField, this);
		registry.register(passwordField, this);
		registry.register(nameField, this);
	}

	/**
	 * A non-null custom name selects the custom option and shows that name. Otherwise the location
	 * option is selected and the field is prefilled with the default name, staying disabled until
	 * the user switches options.
	 */
	public void setDefaults(String customName, String defaultName) {
		if (customName != null) {
			passwordField.select();
			nameField.setText(customName);
		} else {
			userField.select();
			nameField.setText(defaultName);
		}
		valueChanged(passwordField);
	}

	public void collectComponents(ComponentBatch batch) {
		userField.addComponents(batch);
		passwordField.addComponents(batch);
	}
}
