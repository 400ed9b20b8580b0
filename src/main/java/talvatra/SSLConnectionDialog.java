/*
 * A modal dialog that asks for SSL client certificate details for one repository, using an
 * SslAuthenticationPanel bound to the profile's ClientCertificateData. Non-null error details
 * switch the heading from a request for details to a report of a failed connection.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class SSLConnectionDialog extends BaseDialog {
    private final SslAuthenticationPanel authPanel;

    private final ClientCertificateData certificateData;

    public SSLConnectionDialog(RepositoryUrl url, @NotNull ClientCertificateData certificateData, String errorDetails, @NotNull ParentWindow context) {
        super(67696, SSLMessages.connectionMessage(url.getDisplayName(), errorDetails), SSLMessages.detailsMessage(errorDetails), context);

        this.certificateData = certificateData;
        authPanel = new SslAuthenticationPanel(context);

        setTitle(SSLMessages.connectionTitle());
        getOkAction().setLabel(SSLMessages.loginButton());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container container) {
        // The panel's component is created before the panel gets the data and the change registry,
        // and styling is applied last.
        JComponent result = authPanel.createComponent(null, container);

        authPanel.setCertificateData(certificateData);
        authPanel.setContext(getChangeRegistry());

        ComponentBatch batch = ComponentBatch.create();

        authPanel.addComponents(batch);
        batch.apply();

        return result;
    }

    @Override
    protected void close(int exitCode) {
        super.close(exitCode);
        // The panel is cleared after the dialog closes, whatever the exit code.
        authPanel.clear();
    }

    @Override
    protected void accept() {
        // OK goes ahead only when its action is enabled and the panel accepts the entered data;
        // otherwise the dialog stays open.
        if (!getOkAction().isEnabled()) {
            return;
        }

        if (!authPanel.validate(certificateData)) {
            return;
        }

        super.accept();
    }
}
