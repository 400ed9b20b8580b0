/*
 * Fixed English texts for the SSL dialogs; only the two message builders depend on their input.
 */
package talvatra;

final class SSLMessages {
    public static String connectionTitle() {
        return "SSL Connection";
    }

    public static String certificateFileLabel() {
        return "Certificate File";
    }

    public static String passphraseLabel() {
        return "Certificate Passphrase";
    }

    public static String invalidCertificateFileMessage() {
        return "Please enter a valid client certificate file.";
    }

    public static String md5Label() {
        return "MD5 Fingerprint";
    }

    public static String shaLabel() {
        return "SHA Fingerprint";
    }

    public static String serverFingerprintLabel() {
        return "Server Fingerprint";
    }

    public static String useClientAuthLabel() {
        return "Use client authentication";
    }

    /**
     * Null error details mean a first request; any other value, even an empty one, means a failed
     * connection. For example, the details "handshake failed" give "Could not connect to "
     * followed by the URL's display name.
     */
    public static String connectionMessage(String repositoryUrl, String errorDetails) {
        if (errorDetails == null) {
            return "Enter the SSL connection details for " + repositoryUrl;
        } else {
            return "Could not connect to " + repositoryUrl;
        }
    }

    /**
     * Non-null details are abbreviated with limit 255 and marker "..." and then shown after
     * "Details: ".
     */
    public static String detailsMessage(String errorDetails) {
        if (errorDetails == null) {
            return "If necessary for authentication, provide the client certificate.";
        } else {
            return "Details: " + StringUtils.abbreviate(errorDetails, 255, "...");
        }
    }

    public static String locationLabel() {
        return "Location";
    }

    public static String acceptButton() {
        return "Accept";
    }

    public static String rejectButton() {
        return "Reject";
    }

    public static String loginButton() {
        return "Login";
    }
}
