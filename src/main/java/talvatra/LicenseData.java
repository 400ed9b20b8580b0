/*
 * Holds the entries of one licence file, each field set once by the constructor. `LicenseReader`
 * fills either the keyed fields or only the legacy code, and leaves the rest null, zero or false.
 */
package talvatra;

import java.util.Date;

/**
 * The entries read from a licence file; a legacy licence carries only its code.
 */
final class LicenseData {
    private final String edition;
    private final String name;
    private final String address;
    private final String email;
    /**
     * Each date is null when its key is absent from the file and otherwise parsed strictly as
     * yyyy-MM-dd.
     */
    private final Date demoUntil;
    private final Date freeUpdatesUntil;
    private final Date validUntil;
    /**
     * Zero when the file gives no count.
     */
    private final int licenseCount;
    private final boolean enterprise;
    /**
     * Non-null only for a file whose single non-comment line has no colon; every other field is
     * then null, zero or false.
     */
    private final String legacyCode;

    LicenseData(String edition, String name, String address, String email, Date demoUntil, Date freeUpdatesUntil,
                Date validUntil, int licenseCount, boolean enterprise, String legacyCode) {
        this.edition = edition;
        this.name = name;
        this.address = address;
        this.email = email;
        this.demoUntil = demoUntil;
        this.freeUpdatesUntil = freeUpdatesUntil;
        this.validUntil = validUntil;
        this.licenseCount = licenseCount;
        this.enterprise = enterprise;
        this.legacyCode = legacyCode;
    }

    String getEdition() {
        return edition;
    }

    String getName() {
        return name;
    }

    String getAddress() {
        return address;
    }

    String getEmail() {
        return email;
    }

    /**
     * Returns the stored `Date` itself, so a caller that changes it changes this record as well.
     */
    Date getDemoUntil() {
        return demoUntil;
    }

    Date getFreeUpdatesUntil() {
        return freeUpdatesUntil;
    }

    Date getValidUntil() {
        return validUntil;
    }

    int getLicenseCount() {
        return licenseCount;
    }

    boolean isEnterprise() {
        return enterprise;
    }

    String getLegacyCode() {
        return legacyCode;
    }
}
