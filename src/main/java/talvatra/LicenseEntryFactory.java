/*
 * Builds the purchase action: the formatter turns the given string into the URL and chooses the
 * update label or the plain purchase label.
 */
package talvatra;

public class LicenseEntryFactory {

    public static BrowseUrlAction createLicenseEntry(EditionFormatter formatter, String licenseFile, String heading, ParentWindow context) {
        String url = formatter.format(licenseFile);
        String label = formatter.isUpdate() ? RegisterTexts.purchaseUpdateLabel() : RegisterTexts.purchaseLabel();
        return new BrowseUrlAction(label, url, heading, context);
    }
}
