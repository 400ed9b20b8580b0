package talvatra;

/**
 * The stored placement of the commit wizard, whose details can be expanded.
 */
public final class CommitWizardSettings extends ExpanderBounds {
    public CommitWizardSettings() {
    }
}
