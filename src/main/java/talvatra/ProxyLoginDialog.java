/*
 * Login dialog for one proxy. It shows the proxy's host:port and a credentials panel prefilled
 * from the proxy. When the user confirms, captureResult records the entered user name and the
 * proxy's credentials object. saveCredentials must be called after that to write the user name
 * back to the proxy and pass the credentials to the panel.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class ProxyLoginDialog extends BaseDialog {
    private final CredentialsPanel2 credentialsPanel;
    private final ProxyServer proxy;
    private String savedUserName;
    private CredentialsCallback savedPassword;

    public ProxyLoginDialog(@NotNull ProxyServer proxy, @NotNull ParentWindow parent) {
        // The numeric first argument is passed to BaseDialog as given.
        super(67696, "Log in to proxy", "Enter user name and password for accessing the proxy.", parent);
        this.proxy = proxy;
        credentialsPanel = new CredentialsPanel2(RepositoryStrings.getLoginLabel(), true, parent);
        setTitle("Proxy Login");
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        // Passed to the credentials panel so it lays out its own fields.
        GridConstraints constraints = new GridConstraints();

        CheckBox label = CheckBox.create("Proxy", component);
        label.setText(proxy.getHost() + ":" + proxy.getPort());

        JComponent credentialsComponent = credentialsPanel.createComponent(constraints, component);
        credentialsPanel.setCredentials(proxy.getUser(), proxy.getCredentials());
        // Hooks the credential fields into the dialog's change registry so edits are tracked by
        // BaseDialog.
        credentialsPanel.registerListeners(getChangeRegistry());

        ComponentBatch batch = ComponentBatch.create();
        credentialsPanel.accept(batch);
        batch.apply();

        // Three columns (label, gap, fill) and three rows. The proxy label sits at row 0, column 0
        // and its value at row 0, column 2. The credentials panel sits at row 2, starting at
        // column 0 and spanning one row and three columns.
        GridLayoutBuilder layout = new GridLayoutBuilder(component);
        // The label column lines up with the credentials panel's labels.
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addFillRow();
        layout.add(label.getLabel(), 0, 0);
        layout.add(label.getComponent(), 0, 2);
        layout.add(credentialsComponent, 2, 0, 1, 3);
        return component;
    }

    /**
     * Focus goes to the first empty credential field only after the base dialog has opened.
     */
    @Override
    protected void onOpen() {
        super.onOpen();
        credentialsPanel.focusEmptyField();
    }

    /**
     * Runs when the dialog is confirmed; its values are what saveCredentials applies later.
     */
    @Override
    protected void captureResult() {
        savedUserName = credentialsPanel.getUserName();
        savedPassword = proxy.getCredentials();
    }

    /**
     * Uses only what captureResult stored, so calling it before confirmation writes a null user
     * name.
     */
    public void saveCredentials() {
        proxy.setUsername(savedUserName);
        credentialsPanel.requestCredentials(savedPassword);
    }
}
