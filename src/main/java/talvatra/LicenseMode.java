package talvatra;

/** Possible modes for the license checker. */
public final class LicenseMode
{
    /** Tells the checker that he should recreate the license file after moving an invalid one aside. */
    public static final LicenseMode CREATE_MISSING = new LicenseMode();
    /** Tells the checker that an expired free-updates period still allows the edition. */
    public static final LicenseMode ALLOW_FREE_UPDATES = new LicenseMode();

    /**
     * Private, so the two constants are the only instances and compare by identity.
     */
    private LicenseMode()
    {
    }
}
