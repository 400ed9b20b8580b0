/*
 * Product details and callbacks that RegisterStep uses to build its dialog and to act on a license
 * it has read.
 */
package talvatra;

public interface RegistrationSource {
    String getProductName();

    String getVersion();

    String getEdition();

    String getVendor();

    EditionFormatter getRequestBuilder();

    void applyLicense(ParentWindow window, LicenseResult result);

    void showMessage(String title, ParentWindow window);
}
