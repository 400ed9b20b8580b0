package talvatra;

/** The result for license tests. */
public abstract class LicenseResult
{
    /**
     * Calls the visitor method matching the concrete subclass.
     */
    public abstract void accept(LicenseResultVisitor visitor);

    /** Creates a result for a license past its validity date. */
    public static LicenseResult noLicense()
    {
        return new NoLicenseResult(null, false, false);
    }

    /** Creates a result for the case where a demo license has expired. */
    public static LicenseResult demoExpired()
    {
        return new DemoExpiredResult(null, false, false);
    }

    /** Creates a result for a demo license that has not expired yet. */
    public static LicenseResult invalid(License license)
    {
        return new InvalidLicenseResult(license, false, false);
    }

    /** Creates a result for a license whose free-updates period ended before this version. */
    public static LicenseResult edition(boolean allowEnterpriseFeatures)
    {
        // The flag passed in is stored as the free-updates value.
        return new EditionResult(null, false, allowEnterpriseFeatures);
    }

    /** Creates a result for a revoked or unreadable license. */
    public static LicenseResult expired()
    {
        // No license is attached; the free-updates flag is set.
        return new ExpiredResult(null, false, true);
    }

    /** Creates a result for a license whose free-updates period covers this version. */
    public static LicenseResult freeUpdates(License license)
    {
        // Keeps the license; the demo flag is set and the free-updates flag cleared.
        return new FreeUpdatesResult(license, true, false);
    }

    private final License license;
    private final boolean hasDemo;
    private final boolean hasFreeUpdates;
    private Edition edition;

    /**
     * Subclasses pass the flags through; only the factory methods above choose them.
     */
    LicenseResult(License license, boolean hasDemo, boolean hasFreeUpdates)
    {
        this.license = license;
        this.hasDemo = hasDemo;
        this.hasFreeUpdates = hasFreeUpdates;
    }

    public final License getLicense()
    {
        return license;
    }

    /**
     * Notes the edition the program runs as when the result was read; it is only reported and
     * changes nothing the licence grants.
     */
    public final void applyEdition(Edition edition)
    {
        this.edition = edition;
    }

    /** The edition noted by applyEdition; null before. */
    public final Edition getEdition()
    {
        return edition;
    }

    public boolean isDemo()
    {
        return hasDemo;
    }

    public boolean isFreeUpdates()
    {
        return hasFreeUpdates;
    }

    public boolean isEnabled()
    {
        // Returns the same flag as isDemo.
        return hasDemo;
    }
}
