/*
 * A task that builds and shows the SSL connection dialog for one profile; it is run through
 * Initializer.invokeAndWait.
 */
package talvatra;

class ConnectionDialogTask implements Producible {
    final HttpsRepositoryProfile session;

    final ClientCertificateData certificateData;

    final SSLAuthenticationCache cache;

    ConnectionDialogTask(SSLAuthenticationCache cache, HttpsRepositoryProfile session, ClientCertificateData certificateData) {
        this.cache = cache;
        this.session = session;
        this.certificateData = certificateData;
    }

    public SSLConnectionDialog produce() {
        // The label that SSLAuthenticationCache.release recorded for this certificate data becomes
        // the dialog's error details. Before any release it is null, and the dialog asks for
        // connection details instead of reporting a failure.
        SSLConnectionDialog dialog = new SSLConnectionDialog(session.getUrl(), certificateData, (String) cache.labelsByInfo.get(certificateData), cache.context);

        return dialog.showModal() ? dialog : null;
    }
}
