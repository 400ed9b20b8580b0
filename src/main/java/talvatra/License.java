package talvatra;

import java.util.Date;

/**
 * The licence the program runs under. Without a licence file (new License()) it is the free
 * Foundation edition; a licence read from a file names its edition, licensee and dates.
 */
public final class License implements AuthManager {
    /**
     * Null for the Foundation edition.
     */
    private final LicenseData data;

    public License() {
        this.data = null;
    }

    License(LicenseData data) {
        this.data = data;
    }

    /**
     * True for a licence read from a licence file.
     */
    public boolean isRegistered() {
        return data != null;
    }

    boolean isLegacy() {
        return data != null && data.getLegacyCode() != null;
    }

    String getLegacyCode() {
        return data != null ? data.getLegacyCode() : null;
    }

    /**
     * A demo licence is one with an end of its demo period.
     */
    public boolean isDemo() {
        return getDemoUntil() != null;
    }

    public boolean isEvaluation() {
        return isDemo();
    }

    /**
     * A demo made for one licensee rather than generated.
     */
    public boolean isPersonalizedDemo() {
        return isDemo() && LicenseStrings.getDemoManualEdition().equals(data.getEdition());
    }

    public boolean isEnterprise() {
        return data != null && (data.isEnterprise() || LicenseStrings.getEnterpriseEdition().equals(data.getEdition()));
    }

    /**
     * Professional or higher: any licence read from a file other than a Foundation one.
     */
    public boolean isProfessional() {
        return data != null && !LicenseStrings.getFoundationEdition().equals(data.getEdition());
    }

    /**
     * The free edition: no licence file, or a Foundation licence.
     */
    public boolean isFoundation() {
        return !isProfessional();
    }

    /**
     * As EditionCheck: true for Professional or higher.
     */
    public boolean check() {
        return isProfessional();
    }

    /**
     * Enterprise licences count users rather than seats.
     */
    public boolean isPerUser() {
        return isEnterprise();
    }

    public int getLicenseCount() {
        return data != null ? data.getLicenseCount() : 0;
    }

    public int getUserCount() {
        return getLicenseCount();
    }

    public String getName() {
        return data != null ? data.getName() : null;
    }

    public String getAddress() {
        return data != null ? data.getAddress() : null;
    }

    public String getEmail() {
        return data != null ? data.getEmail() : null;
    }

    public Date getDemoUntil() {
        return data != null ? data.getDemoUntil() : null;
    }

    public Date getFreeUpdatesUntil() {
        return data != null ? data.getFreeUpdatesUntil() : null;
    }

    public Date getValidUntil() {
        return data != null ? data.getValidUntil() : null;
    }

    /**
     * The edition's title; withDemo names a demo licence "Professional Demo".
     */
    public String describeEdition(boolean withDemo) {
        if (isEnterprise()) {
            return LicenseStrings.getEnterpriseTitle();
        }
        if (isDemo() && withDemo) {
            return LicenseStrings.getProfessionalDemoTitle();
        }
        if (isProfessional()) {
            return LicenseStrings.getProfessionalTitle();
        }
        return LicenseStrings.getFoundationTitle();
    }
}
