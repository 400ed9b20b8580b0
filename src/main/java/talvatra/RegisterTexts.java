/*
 * Texts for the register dialog; registerLabel and the two purchase labels go through Labels.get,
 * and the rest are fixed strings.
 */
package talvatra;

import java.text.MessageFormat;

public class RegisterTexts {

    public static String registerLabel() {
        return Labels.get("Register");
    }

    public static String registerHint() {
        return "Enter registration data.";
    }

    public static String registerButtonText() {
        return "Register";
    }

    public static String purchaseLabel() {
        return Labels.get("Purchase");
    }

    public static String purchaseUpdateLabel() {
        return Labels.get("Purchase Update");
    }

    public static String licenseFileLabel() {
        return "License File";
    }

    public static String copyErrorMessage() {
        return "An error occurred while registering the license file!";
    }

    public static String detailsMessage(String details) {
        // MessageFormat fills {0}, and the details are inserted as given.
        return MessageFormat.format("Details: {0}", details);
    }

    public static String sameLicenseMessage() {
        return "You've chosen the current license file.\nPlease choose a different one.";
    }

    public static String registerTitle(String productName) {
        return "Register " + productName;
    }
}
