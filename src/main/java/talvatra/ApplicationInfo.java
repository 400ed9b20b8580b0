/*
 * Supplies a license client with its settings: the license host, request and evaluation page URLs
 * built from that host, a request string with platform details and license or evaluation data,
 * dialog texts, and an edition lookup. The host is read once, in the constructor, from the system
 * property talvatra.license.server, with a built-in default. Every URL getter reuses that stored
 * value, so changing the property later does not affect an existing instance.
 */
package talvatra;

public final class ApplicationInfo implements LicenseContext {
    private final String licenseServer;
    private final EditionFormatter product;
    private final ProductSettings settings;
    private final RuntimeEnvironment environment;

    public ApplicationInfo(final EditionFormatter product, final ProductSettings settings, final RuntimeEnvironment environment) {
        if (product == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (settings == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (environment == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.licenseServer = System.getProperty("talvatra.license.server", "licenses.example");
        this.product = product;
        this.settings = settings;
        this.environment = environment;
    }

    public final Logger getLogger() {
        return LoggerFactory.getLogger(LogNames.getLicenseLog());
    }

    public final String getHost() {
        return this.licenseServer;
    }

    /**
     * Despite its name, returns the license request URL on the configured host, over plain http.
     */
    public final String getProductId() {
        return "http://" + this.licenseServer + "/requestLicense";
    }

    /**
     * Despite its name, returns the evaluation page URL on the same host, not an edition name.
     */
    public final String getEdition() {
        return "http://" + this.licenseServer + "/evaluate.html";
    }

    public final RuntimeEnvironment getRequestData() {
        return this.environment;
    }

    /**
     * Builds "talvatra?n-n2&" followed by OS name, OS version, Java version and info. For example,
     * n 3 and n2 7 give "talvatra?3-7&...". The info is the license data when licensed, or the
     * evaluation data otherwise.
     */
    public final String formatRequest(final long n, final long n2) {
        final String s = this.settings.hasLicense() ? this.settings.getLicenseInfo() : this.settings.getEvaluationInfo();
        // An unset system property becomes the text "null" through string concatenation, so every
        // platform slot is still present in the request.
        return "talvatra?" + n + '-' + n2 + '&' + System.getProperty("os.name") + '&' + System.getProperty("os.version") + '&' + System.getProperty("java.version") + '&' + s;
    }

    public final String getSuccessTitle() {
        return LicenseTexts.freeEditionText();
    }

    public final String getErrorTitle() {
        return ProductTexts.getEvaluationMessage();
    }

    public final String getRetryLabel() {
        return LicenseTexts.registeredEditionText();
    }

    public final String getCancelLabel() {
        return ProductTexts.getLicenseFileMessage();
    }

    /**
     * Despite its name, returns a fixed product name, not a URL.
     */
    public final String getServerUrl() {
        return "TalvaTra";
    }

    public final Edition findEdition(final ParentWindow parentWindow) {
        return EditionLookup.find(this.product, parentWindow);
    }

    public final boolean isAvailable() {
        return true;
    }
}
