package talvatra;

/**
 * The free-updates period of the license ended before this version.
 */
final class EditionResult extends LicenseResult
{
    /**
     * Built by LicenseResult.edition; the free-updates flag carries the mode choice.
     */
    EditionResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitEdition();
    }
}
