package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for proxy credentials. Accepting only captures them, and saveCredentials writes them back
 * later, so the caller decides whether to keep them.
 */
public final class ProxyLoginDialog extends BaseDialog {
    private final CredentialsPanel2 credentialsPanel;
    private final ProxyConfig proxy;
    private String savedUserName;
    private CredentialsCallback savedPassword;

    public ProxyLoginDialog(@NotNull ProxyConfig proxy, @NotNull ParentWindow parent) {
        super(67696, "Log in to proxy", "Enter user name and password for accessing the proxy.", parent);
        this.proxy = proxy;
        credentialsPanel = new CredentialsPanel2(RepositoryStrings.getLoginLabel(), true, parent);
        setTitle("Proxy Login");
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        GridConstraints constraints = new GridConstraints();

        CheckBox label = CheckBox.create("Proxy", component);
        // The checkbox text is replaced by "host:port", which shows which proxy the login is for.
        label.setText(proxy.getHost() + ":" + proxy.getPort());

        JComponent credentialsComponent = credentialsPanel.createComponent(constraints, component);
        // Prefilled from the proxy's stored user name and secret.
        credentialsPanel.setCredentials(proxy.getUserName(), proxy.getSecret());
        credentialsPanel.registerListeners(getChangeRegistry());

        ComponentBatch batch = ComponentBatch.create();
        credentialsPanel.accept(batch);
        batch.apply();

        GridLayoutBuilder layout = new GridLayoutBuilder(component);
        layout.addGap(0, constraints);
        layout.stretchRows();
        layout.alignLeft();
        layout.addGap();
        layout.addSeparator();
        layout.addGap();
        layout.place(label, 0, 0);
        layout.place(credentialsComponent, 2, 0, 1, 3);
        return component;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Focus moves to an empty credentials field, so a prefilled user name leads straight to
        // the password.
        credentialsPanel.focusEmptyField();
    }

    @Override
    protected void onAccept() {
        // Captured here and applied only in saveCredentials.
        savedUserName = credentialsPanel.getUserName();
        savedPassword = proxy.getSecret();
    }

    public void saveCredentials() {
        proxy.setUserName(savedUserName);
        credentialsPanel.requestCredentials(savedPassword);
    }
}
