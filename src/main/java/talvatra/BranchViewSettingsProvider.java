package talvatra;

/**
 * Supplies the settings that the branch and tag views share, such as their view mode.
 */
public interface BranchViewSettingsProvider {
    BranchViewSelection getSelection();
}
