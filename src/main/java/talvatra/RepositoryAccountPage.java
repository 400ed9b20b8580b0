/*
 * Edits an SSH location profile. A CredentialsPanel handles the connection credentials, and two
 * grouped radio buttons choose between the default login and a custom key file entered in
 * keyField. createComponent must run before the other methods, because it creates all the fields
 * they use. showChange loads a profile into those fields and applyChange writes them back.
 * getState returns null, so EditProfileDialog shows this page without an advanced tab.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

final class RepositoryAccountPage extends ChangeViewer implements FormElement {
	private final CredentialsPanel editor;
	private RadioButton userField;
	private RadioButton passwordField;
	private TextField keyField;
	private JLabel statusLabel;

	public RepositoryAccountPage(SettingsStore settings, ParentWindow parentWindow) {
		editor = new CredentialsPanel(settings, true, true, true, parentWindow);
	}

	@Override
	@NotNull
	public JComponent createComponent(GridConstraints constraints, boolean compact, Container container) {
		JComponent component = ComponentFactory.createPanel(container);
		JComponent credentialsComponent = editor.buildPanel(constraints, component);
		statusLabel = ComponentFactory.createLabel(RepositoryProfileTexts.getSvnUserNameLabel(), component);
		JComponent accountComponent = createAccountPanel(component);
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addColumn();
		layout.addRow();
		layout.addGapRow();
		layout.addRow();
		// The credentials span all four columns on row 0. Row 2 holds the label in column 0 and
		// the account choice in the fill column 2.
		layout.add(credentialsComponent, 0, 0, 1, 4);
		layout.add(statusLabel, 2, 0);
		layout.add(accountComponent, 2, 2);
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return component;
	}

	@Override
	public SettingsTab getState() {
		return null;
	}

	public void showChange(@NotNull SshLocation profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		editor.loadCredentials(profile.getConnectionSettings());
		// A profile without a key file selects the default option. Otherwise the custom option is
		// selected and the key file path is shown.
		if (profile.getKeyFile() == null) {
			userField.select();
		} else {
			passwordField.select();
			keyField.setText(profile.getKeyFile());
		}
	}

	public void applyChange(@NotNull SshLocation profile) throws CommandException {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		editor.saveCredentials(profile.getConnectionSettings(), profile.getUrl());
		// With userField selected the key file is cleared. Otherwise keyField must hold a value,
		// which validate checks for keyField.
		if (userField.isSelected()) {
			profile.setKeyFile((String) null);
		} else {
			String keyFile = keyField.getValue();
			Assert.notNull((Object) keyFile);
			profile.setKeyFile(keyFile);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		editor.setEnabled(enabled);
		statusLabel.setEnabled(enabled);
		userField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		// keyField stays disabled while the custom option is off, even when the page is enabled.
		// This matches the binding set up in createAccountPanel.
		keyField.setEnabled(enabled && passwordField.isSelected());
	}

	@Override
	public void setSettings(@NotNull ComponentBatch batch) {
		if (batch == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		editor.applyStyle(batch);
		userField.addComponents(batch);
		passwordField.addComponents(batch);
	}

	@Override
	public void reset() {
		editor.populateLocations();
	}

	@Override
	public void setOptions(@NotNull ChangeRegistry registry) {
		if (registry == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		editor.registerComponents(registry);
		// Registering keyField with this page sends its changes to validate.
		registry.registerElement(keyField, this);
	}

	public void validate(@NotNull ChangeSource source) throws ValidationException {
		if (source == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Only an empty keyField fails validation; every other source passes.
		if (source == keyField && keyField.getValue() == null) {
			throw new ValidationException("Provide the use account to authenticate at the SVN server.");
		}
	}

	public void setUserName(String userName) {
		editor.setUserName(userName);
	}

	/**
	 * userField is selected right after creation, so the default option is on before any profile
	 * is shown. EnablementBinding ties keyField's enabled state to passwordField's selection.
	 */
	private JComponent createAccountPanel(Container container) {
		JComponent component = ComponentFactory.createPanel(container);
		FieldContext group = new FieldContext();
		userField = new RadioButton(RepositoryProfileTexts.getSshLoginTitle(), group, component);
		userField.select();
		passwordField = new RadioButton(RepositoryProfileTexts.getCustomLabel(), group, component);
		keyField = TextField.createLeft(null, component);
		keyField.setColumns2(12);
		EnablementBinding.bindOne(passwordField, new Effect[] { EnablementBinding.enabledTarget(keyField) });
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addRow();
		// One row with content in columns 0, 2 and 4 and gaps at 1 and 3, so the key field takes
		// the remaining width in the fill column.
		layout.add(userField.getComponent(), 0, 0);
		layout.add(passwordField.getComponent(), 0, 2);
		layout.add(keyField.getComponent(), 0, 4);
		return component;
	}

	/**
	 * Casts to SshLocation. createDelegate builds this page only for SshLocation profiles, so the
	 * cast holds for dialogs built there.
	 */
	@Override
	public void showChange(ConnectionProfile profile) {
		showChange((SshLocation) profile);
	}

	@Override
	public void applyChange(ConnectionProfile profile) throws CommandException {
		applyChange((SshLocation) profile);
	}
}
