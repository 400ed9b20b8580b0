package talvatra;

/**
 * Handles each kind of LicenseResult; LicenseResult.accept calls the matching method.
 */
public interface LicenseResultVisitor {
    void visitNoLicense();

    void visitDemoExpired();

    void visitInvalid();

    void visitEdition();

    void visitExpired();

    void visitFreeUpdates();
}
