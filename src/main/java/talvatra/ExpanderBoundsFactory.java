package talvatra;

/**
 * Creates the empty commit wizard settings that an "ExpanderBounds" entry is read into.
 */
final class ExpanderBoundsFactory implements Factory {
    public Copyable create() {
        return new CommitWizardSettings();
    }
}
