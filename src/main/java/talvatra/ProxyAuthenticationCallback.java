/*
 * Opens a proxy login dialog for the stored proxy settings on the provider's window, modally;
 * produce returns the dialog when showModal returns true, and null otherwise.
 */
package talvatra;

class ProxyAuthenticationCallback implements Producible {
    final ProxySettings settings;
    final RepositoryAuthenticationProvider authProvider;

    ProxyAuthenticationCallback(final RepositoryAuthenticationProvider authProvider, final ProxySettings settings) {
        this.authProvider = authProvider;
        this.settings = settings;
    }

    public ProxyLoginDialog produce() {
        final ProxyLoginDialog dialog = new ProxyLoginDialog((ProxyServer) settings, authProvider.context);
        return dialog.showModal() ? dialog : null;
    }
}
