package talvatra;

/**
 * The free-updates period of the license covers this version.
 */
final class FreeUpdatesResult extends LicenseResult
{
    /**
     * Built by LicenseResult.freeUpdates; keeps the license and sets the demo flag.
     */
    FreeUpdatesResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitFreeUpdates();
    }
}
