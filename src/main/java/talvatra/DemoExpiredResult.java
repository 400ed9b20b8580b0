/*
 * Result variant that sends a visitor to visitDemoExpired; license and flags come from its
 * constructor.
 */
package talvatra;

/**
 * The demo period has expired.
 */
final class DemoExpiredResult extends LicenseResult
{
    DemoExpiredResult(License license, boolean demo, boolean freeUpdates)
    {
        super(license, demo, freeUpdates);
    }

    @Override
    public void accept(LicenseResultVisitor visitor)
    {
        visitor.visitDemoExpired();
    }
}
