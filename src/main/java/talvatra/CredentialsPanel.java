/*
 * A form for an SSH login: a user name, a choice among password, private key and tunnel
 * authentication, and one card of fields for each choice. buildPanel must run first, since it
 * creates every field the other methods use. populateLocations should come before loadCredentials,
 * because the tunnel option is enabled only once the location list has entries. loadCredentials
 * copies an SshAuthenticationInfo into the fields and saveCredentials builds a new authentication
 * method from them, while validate, valueChanged and updateEnabledState keep the form consistent
 * as fields change.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

public final class CredentialsPanel implements FormElement, ChangeListener3 {
    /**
     * The three options are compared by identity throughout, so the selector must hold these exact
     * instances.
     */
    private final static Displayable passwordItem = new TreeFilterImpl(SshStrings.getPasswordLabel(), "password");

    private final static Displayable publicKeyItem = new TreeFilterImpl(SshStrings.getKeyAuthLabel(), "public-key");

    private final static Displayable tunnelItem = new TreeFilterImpl(SshStrings.getTunnelLabel(), "tunnel");

    private final SettingsStore credentialsSource;

    /**
     * These three flags decide whether each authentication option may be chosen; the tunnel option
     * also needs at least one location.
     */
    private final boolean passwordSaveable;

    private final boolean publicKeySaveable;

    private final boolean tunnelSaveable;

    private final ParentWindow context;

    private TextComponentBase userNameField;

    private RadioGroup authTypeSelector;

    private ContainerBuilder cardPanel;

    private JComponent passwordPanel;

    private JComponent publicKeyPanel;

    private JComponent tunnelPanel;

    private PasswordField passwordInput;

    private CheckBoxField passwordEditor;

    private FileField keyFileChooser;

    private PasswordField keyPassphraseInput;

    private CheckBoxField keyPassphraseEditor;

    private ListModel locationBox;

    /**
     * The master switch set by setEnabled; every field follows it in updateEnabledState.
     */
    private boolean enabled = true;

    public CredentialsPanel(SettingsStore credentialsSource, boolean passwordSaveable, boolean publicKeySaveable, boolean tunnelSaveable, @NotNull ParentWindow context) {
        this.credentialsSource = credentialsSource;
        this.passwordSaveable = passwordSaveable;
        this.publicKeySaveable = publicKeySaveable;
        this.tunnelSaveable = tunnelSaveable;
        this.context = context;
    }

    /**
     * Only the user name and the key file are checked. The key file must name an existing regular
     * file, and only while public key authentication is selected, so a stale path on a hidden card
     * does not block the form.
     */
    public void validate(@NotNull ChangeSource source) throws ValidationException {
        if (source == userNameField) {
            if (userNameField.getValue() == null) {
                throw new ValidationException(SshStrings.getLoginPromptMessage());
            }
        } else if (source == keyFileChooser) {
            if (this.authTypeSelector.getValue() == publicKeyItem) {
                File file = keyFileChooser.getFile();
                if (file == null || !file.isFile()) {
                    throw new ValidationException(SshStrings.getInvalidKeyFileMessage());
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateEnabledState();
    }

    public void setUserName(String userName) {
        userNameField.setText(userName);
    }

    /**
     * Creates the user name field and the option selector, builds the three cards and lays them
     * out in a grid of label, gap and filling columns. The user name goes in row 0, the selector
     * in row 2 and the cards in row 4.
     */
    public JComponent buildPanel(GridConstraints constraints, Container container) {
        JComponent panel = ComponentFactory.createPanel(container);

        userNameField = TextField.createLeft(SshStrings.getLoginNameLabel(), panel);

        authTypeSelector = RadioGroup.createHorizontal(SshStrings.getAuthenticationTitle(), panel);
        // Each option is set up and then enabled from its saveable flag; updateEnabledState later
        // narrows the tunnel option so that it also needs locations.
        authTypeSelector.setValueFrom(passwordItem);
        authTypeSelector.setOptionEnabled(passwordItem, passwordSaveable);
        authTypeSelector.setValueFrom(publicKeyItem);
        authTypeSelector.setOptionEnabled(publicKeyItem, publicKeySaveable);
        authTypeSelector.setValueFrom(tunnelItem);
        authTypeSelector.setOptionEnabled(tunnelItem, tunnelSaveable);

        cardPanel = new ContainerBuilder(panel);

        passwordPanel = buildPasswordPanel(constraints, cardPanel);
        publicKeyPanel = buildKeyPanel(constraints, cardPanel);
        tunnelPanel = buildTunnelPanel(constraints, cardPanel);

        // Must come after the three cards are built, since it reads and sets every field,
        // including the location box.
        updateEnabledState();

        authTypeSelector.addChangeListener(new CredentialsChangeListener(this));
        // The listener is attached before password is selected, and updateVisiblePanel then shows
        // that card explicitly; password stays the default until loadCredentials picks another.
        authTypeSelector.setValue(passwordItem);
        updateVisiblePanel();

        ComponentBatch batch = ComponentBatch.create();
        applyStyle(batch);
        batch.apply();

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.add(userNameField.getLabel(), 0, 0, true, false, false, false);
        builder.add(userNameField.getComponent(), 0, 2, true, false, true, false);
        builder.add(authTypeSelector.getLabel(), 2, 0, true, false, false, false);
        builder.add(authTypeSelector.getComponent(), 2, 2, true, false, true, false);
        // The card panel goes in the last, filling row, so it takes the height left below the user
        // name and selector rows.
        builder.add(cardPanel, 4, 0, 1, 3);

        return panel;
    }

    /**
     * Changes in these four fields call valueChanged, which recomputes the enabled state, and
     * validate for the user name and key file.
     */
    public void registerComponents(ChangeRegistry changeRegistry) {
        changeRegistry.register(userNameField, this);
        changeRegistry.register(passwordInput, this);
        changeRegistry.register(keyFileChooser, this);
        changeRegistry.register(locationBox, this);
    }

    /**
     * A change of a registered field may change which options can be used.
     */
    public void valueChanged(@NotNull ChangeSource source) {
        updateEnabledState();
    }

    /**
     * Picks the card from the concrete type of the stored authentication method and fills its
     * fields, binding the password inputs to that method's credentials callbacks. A tunnel method
     * falls back to the password card when the tunnel option is disabled, for example when
     * tunnelSaveable is false or no locations are loaded yet. Any other type throws
     * ConsistencyException.
     */
    public void loadCredentials(SshAuthenticationInfo connectionSettings) {
        userNameField.setText(connectionSettings.getLoginName());

        ServerStateListener authentication = connectionSettings.getAuthMethod();

        if (authentication instanceof SshPasswordAuthentication) {
            CredentialsCallback credentials = ((SshPasswordAuthentication) authentication).getCallback();

            FieldUtils.bind(passwordInput, credentials, new CredentialsRequest(context));
            passwordEditor.setSelected(credentials.isSavePassword());
            authTypeSelector.setValue(passwordItem);
        } else if (authentication instanceof SshKeyAuthentication) {
            SshKeyAuthentication keyAuth = (SshKeyAuthentication) authentication;

            keyFileChooser.setFile(keyAuth.getKeyFile());

            CredentialsCallback credentials = keyAuth.getPassphraseCallback();

            FieldUtils.bind(keyPassphraseInput, credentials, new CredentialsRequest(context));
            keyPassphraseEditor.setSelected(credentials.isSavePassword());

            authTypeSelector.setValue(publicKeyItem);
        } else if (authentication instanceof TunnelSettings) {
            if (authTypeSelector.isOptionEnabled(tunnelItem)) {
                authTypeSelector.setValue(tunnelItem);

                TunnelSpec tunnelSpec = ((TunnelSettings) authentication).getTunnel();

                // A tunnel method without a tunnel keeps whatever location the box already shows.
                if (tunnelSpec != null) {
                    locationBox.setSelectedItem(tunnelSpec);
                }
            } else {
                authTypeSelector.setValue(passwordItem);
            }
        } else {
            throw new ConsistencyException();
        }
    }

    /**
     * Rejects a null user name, and also one that RepositoryUrl.create refuses when combined with
     * the scheme, host, port and path of the given URL; the URL built there is only a check and is
     * discarded. The login name is set before the new authentication method is built, so a later
     * CommandException leaves the new name beside the old method.
     */
    public void saveCredentials(SshAuthenticationInfo connectionSettings, RepositoryUrl repositoryUrl) throws CommandException {
        String userName = userNameField.getValue();

        if (userName == null) {
            throw new CommandException(userNameField, "Please enter a valid user name.");
        }

        try {
            RepositoryUrl.create(repositoryUrl.getScheme(), userName, repositoryUrl.getHost(), repositoryUrl.getPort(), repositoryUrl.getPath());
        } catch (SVNException e) {
            throw new CommandException(userNameField, "Please enter a valid user name.");
        }

        connectionSettings.setLoginName(userName);

        Displayable selected = (Displayable) authTypeSelector.getValue();

        if (selected == passwordItem) {
            // The password and its save choice go into the new method's callback; a
            // CredentialsException is reported against the password field.
            SshPasswordAuthentication passwordAuth = new SshPasswordAuthentication(CredentialsFactory.STORE);

            try {
                passwordAuth.getCallback().store(FieldUtils.readText(passwordInput), passwordEditor.isChecked(), new CredentialsRequest(context));
            } catch (CredentialsException e) {
                throw new CommandException(passwordInput, e.getMessage());
            }

            connectionSettings.setAuthMethod(passwordAuth);
        } else if (selected == publicKeyItem) {
            SshKeyAuthentication keyAuth = new SshKeyAuthentication(CredentialsFactory.STORE);

            File file = keyFileChooser.getFile();

            // Only a missing file is rejected here; validate checks that the file exists.
            if (file == null) {
                throw new CommandException(keyFileChooser, "Please provide a private key file.");
            }

            keyAuth.setKeyFile(file);

            try {
                keyAuth.getPassphraseCallback().store(FieldUtils.readText(keyPassphraseInput), keyPassphraseEditor.isChecked(), new CredentialsRequest(context));
            } catch (CredentialsException e) {
                throw new CommandException(keyPassphraseInput, e.getMessage());
            }

            connectionSettings.setAuthMethod(keyAuth);
        } else if (selected == tunnelItem) {
            TunnelSettings authSettings = new TunnelSettings();

            // The method is attached before its tunnel is set, and the tunnel is whatever item the
            // location box currently has selected.
            connectionSettings.setAuthMethod(authSettings);
            authSettings.setTunnel((TunnelSpec) locationBox.getSelectedItem());
        } else {
            throw new ConsistencyException();
        }
    }

    /**
     * Collects every field's components into one batch, so buildPanel can style them all with a
     * single apply.
     */
    public void applyStyle(ComponentBatch batch) {
        userNameField.addComponents(batch);
        authTypeSelector.addComponents(batch);
        passwordInput.addComponents(batch);
        passwordEditor.addComponents(batch);
        keyFileChooser.addComponents(batch);
        keyPassphraseInput.addComponents(batch);
        keyPassphraseEditor.addComponents(batch);
        locationBox.addComponents(batch);
    }

    /**
     * Focuses the user name if it is empty, otherwise the first field of the selected card; on the
     * key card a missing file takes focus before the passphrase.
     */
    public void focusFirstInvalid() {
        if (userNameField.getValue() == null) {
            userNameField.requestFocus();
            return;
        }

        Displayable selected = (Displayable) authTypeSelector.getValue();

        if (selected == passwordItem) {
            passwordInput.requestFocus();
        } else if (selected == publicKeyItem) {
            if (keyFileChooser.getFile() == null) {
                keyFileChooser.requestFocus();
            } else {
                keyPassphraseInput.requestFocus();
            }
        } else if (selected == tunnelItem) {
            locationBox.requestFocus();
        }
    }

    /**
     * Sorts a copy of the profiles, leaving the store's collection in its own order. It then
     * refreshes the enabled state, because the tunnel option depends on whether any location
     * exists.
     */
    public void populateLocations() {
        List locations = new ArrayList(credentialsSource.getProfiles());

        Collections.sort(locations, Displayable.COMPARATOR);
        locationBox.setItems(locations);
        updateEnabledState();
    }

    /**
     * One row for the password and, two rows below it, the save checkbox in the field column.
     */
    private JComponent buildPasswordPanel(GridConstraints constraints, Container container) {
        JComponent panel = ComponentFactory.createPanel(container);

        passwordInput = new PasswordField(SshStrings.getPasswordTitle(), panel);
        passwordEditor = new CheckBoxField(RepositoryProfileTexts.getSavePasswordLabel(), panel);

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(passwordInput.getLabel(), 0, 0, true, false, false, false);
        builder.add(passwordInput.getComponent(), 0, 2, true, false, true, false);
        builder.add(passwordEditor.getComponent(), 2, 2, 1, 1, true, true, true, false);

        return panel;
    }

    /**
     * Three rows: the key file, the passphrase, and the save checkbox below the passphrase in the
     * field column.
     */
    private JComponent buildKeyPanel(GridConstraints constraints, Container container) {
        JComponent panel = ComponentFactory.createPanel(container);

        keyFileChooser = new FileField(SshStrings.getPrivateKeyFileLabel(), DialogFileSelector.create(null, null, null), context, panel);
        keyFileChooser.setColumns2(30);

        keyPassphraseInput = new PasswordField(SshStrings.getPassphraseLabel(), panel);
        keyPassphraseEditor = new CheckBoxField(RepositoryProfileTexts.getSavePassphraseLabel(), panel);

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(keyFileChooser.getLabel(), 0, 0, true, false, false, false);
        builder.add(keyFileChooser.getComponent(), 0, 2, true, false, true, false);
        builder.add(keyPassphraseInput.getLabel(), 2, 0, true, false, false, false);
        builder.add(keyPassphraseInput.getComponent(), 2, 2, true, false, true, false);
        builder.add(keyPassphraseEditor.getComponent(), 4, 2, 1, 1, true, true, true, false);

        return panel;
    }

    private JComponent buildTunnelPanel(GridConstraints constraints, Container container) {
        JComponent panel = ComponentFactory.createPanel(container);

        // The combo box gets this panel as its owner and is refreshed right after it is created.
        locationBox = new LocationComboBox(this, RepositoryProfileTexts.getTunnelLabel(), panel);
        locationBox.refresh();

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.add(locationBox.getComponent(), 0, 0, 1, 3, true, false, true, false);

        return panel;
    }

    /**
     * Shows the card for the current selection; any other value throws, naming that value.
     */
    final void updateVisiblePanel() {
        Displayable selected = (Displayable) authTypeSelector.getValue();

        if (selected == passwordItem) {
            cardPanel.show(passwordPanel);
        } else if (selected == publicKeyItem) {
            cardPanel.show(publicKeyPanel);
        } else if (selected == tunnelItem) {
            cardPanel.show(tunnelPanel);
        } else {
            throw new ConsistencyException("unknown value " + selected);
        }
    }

    /**
     * Every field follows the enabled flag, but the tunnel option does not: it needs
     * tunnelSaveable and at least one location. For example, with enabled true, tunnelSaveable
     * true and an empty location list, both the tunnel option and the location box are disabled.
     */
    private void updateEnabledState() {
        userNameField.setEnabled(enabled);
        authTypeSelector.setEnabled(enabled);
        passwordInput.setEnabled(enabled);
        passwordEditor.setEnabled(enabled);
        keyFileChooser.setEnabled(enabled);
        keyPassphraseInput.setEnabled(enabled);
        keyPassphraseEditor.setEnabled(enabled);

        boolean hasLocations = locationBox.getItemCount() > 0;

        // The password and key options keep the enabled state set in buildPanel; only the tunnel
        // option is recomputed here.
        authTypeSelector.setOptionEnabled(tunnelItem, tunnelSaveable && hasLocations);
        locationBox.setEnabled(enabled && hasLocations);
    }
}
