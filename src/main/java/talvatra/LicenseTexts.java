/*
 * Fixed English texts for the license wizard and dialogs; every method that takes a parameter
 * inserts it by plain concatenation, except copyErrorText.
 */
package talvatra;

import java.text.MessageFormat;

public final class LicenseTexts {
    public static String agreementTitle() {
        return "License Agreement";
    }

    public static String welcomeText(String productName) {
        return "Welcome to " + productName + "! Please read the following license agreement carefully." +
                " You need to accept it to continue.";
    }

    public static String acceptText() {
        return "I understand and agree to all terms and conditions of this agreement";
    }

    public static String exitLabel() {
        return "Exit";
    }

    public static String licenseFileTitle() {
        return "License File";
    }

    public static String programEditionTitle() {
        return "Program Edition";
    }

    public static String freeEditionText() {
        return "Free Professional edition, for 31 days";
    }

    public static String registeredEditionText() {
        return "Registered Professional or Enterprise edition";
    }

    public static String chooseEditionText(String productName) {
        return "Choose the " + productName + " edition you want to use.";
    }

    public static String requestErrorText(String host) {
        return "A problem has occurred while trying to request the license key from " + host + ".";
    }

    public static String licenseLabel() {
        return "License";
    }

    /**
     * Embeds registeredEditionText, so renaming that option changes this hint too.
     */
    public static String manualRequestText(String edition) {
        return "Alternatively you can manually request a license from " + edition + " " +
                "and use this license file with '" + registeredEditionText() + "'.";
    }

    public static String openBrowserLabel() {
        return "Open Browser";
    }

    public static String firewallHintText(String host) {
        return "Please make sure that no firewall is blocking the request and try again." +
                " If it still fails, please try to manually request a license from " + host + ".";
    }

    public static String retryLabel() {
        return "Retry";
    }

    public static String useFoundationLabel() {
        return "Use Foundation Edition";
    }

    public static String requestingText(String host) {
        return "Requesting license key from " + host + ".";
    }

    public static String copyErrorText(String details) {
        // MessageFormat fills {0} with details, and the inserted text is used as given; a single
        // quote or brace added to the pattern itself would need escaping.
        return MessageFormat.format("An error occurred while copying the license file!\n\nDetails: {0}", details);
    }

    public static String setUpTitle(String edition) {
        return "Set Up " + edition;
    }
}
