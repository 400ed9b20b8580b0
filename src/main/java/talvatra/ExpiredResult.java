/*
 * Result variant whose accept sends visitors to visitExpired; license and flags come from its
 * constructor.
 */
package talvatra;

/**
 * The license is revoked or unreadable.
 */
final class ExpiredResult extends LicenseResult
{
    ExpiredResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitExpired();
    }
}
