/*
 * Supplies LicenseDownloader and the license pages with server details, request encoding, dialog
 * texts and the edition; formatRequest receives two TimeSource readings.
 */
package talvatra;

public interface LicenseContext {

    Logger getLogger();

    String getHost();

    String getProductId();

    String getEdition();

    RuntimeEnvironment getRequestData();

    String formatRequest(long nonce1, long nonce2);

    String getSuccessTitle();

    String getErrorTitle();

    String getRetryLabel();

    String getCancelLabel();

    String getServerUrl();

    Edition findEdition(ParentWindow context);

    boolean isAvailable();
}
