package talvatra;

/**
 * Names of preference options as the Preferences dialog shows them, for texts that point the user
 * there.
 */
public final class PreferencesPaths {
    private PreferencesPaths() {
    }

    /**
     * The option of the Remote State refresh that scans for locks.
     */
    public static String remoteStateActionName() {
        return "Scan for locks";
    }
}
