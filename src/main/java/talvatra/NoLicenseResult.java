/*
 * Result variant whose accept sends visitors to visitNoLicense; license and flags come from its
 * constructor.
 */
package talvatra;

/**
 * The license has expired.
 */
final class NoLicenseResult extends LicenseResult
{
    NoLicenseResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitNoLicense();
    }
}
