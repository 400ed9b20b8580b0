package talvatra;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * Tells that the licence request failed and asks whether to try again or go on with the
 * Foundation edition; it names the proxy the request went through.
 */
final class RetryDialog {
    private final String title;
    private final String message;
    private final int attempt;
    private final ParentWindow parent;
    private final String url;
    private final boolean available;
    private final RuntimeEnvironment environment;
    private final String productName;

    RetryDialog(String title, String message, int attempt, ParentWindow parent, String url, boolean available,
                RuntimeEnvironment environment, String productName) {
        this.title = title;
        this.message = message;
        this.attempt = attempt;
        this.parent = parent;
        this.url = url;
        this.available = available;
        this.environment = environment;
        this.productName = productName;
    }

    /**
     * On the event thread.
     *
     * @return MessageDialog.YES to try again, NO for the Foundation edition, CANCEL otherwise
     */
    public int showAndGetChoice() {
        StringBuilder details = new StringBuilder(LicenseTexts.firewallHintText(available ? url : productName));
        Proxy proxy = proxyOf(url);
        details.append("\n\nConnection: ").append(proxy == null || proxy.type() == Proxy.Type.DIRECT ? "direct" : "through " + proxy.address());
        if (attempt > 0) {
            details.append("\nAttempts so far: ").append(attempt + 1);
        }
        return Dialogs.choose(title, message, details.toString(), LicenseTexts.retryLabel(), LicenseTexts.useFoundationLabel(),
                false, parent);
    }

    private Proxy proxyOf(String address) {
        try {
            return environment != null && address != null ? environment.getProxy(new URL(address)) : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
