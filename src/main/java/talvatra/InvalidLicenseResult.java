package talvatra;

/**
 * A demo license that has not expired yet.
 */
final class InvalidLicenseResult extends LicenseResult
{
    /**
     * Built by LicenseResult.invalid; keeps the demo license, both flags false.
     */
    InvalidLicenseResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitInvalid();
    }
}
