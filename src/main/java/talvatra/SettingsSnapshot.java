/*
 * Immutable snapshot of three change set values. fromParameters maps the message to name,
 * isDeleteWhenEmpty to enabled and isCommittableOnly to detailed; the getters return them
 * unchanged.
 */
package talvatra;

public class SettingsSnapshot {
    private final String name;
    private final boolean enabled;
    private final boolean detailed;

    public static SettingsSnapshot fromParameters(final ChangeSet changeSet) {
        return new SettingsSnapshot(changeSet.getMessage(), changeSet.isDeleteWhenEmpty(), changeSet.isCommittableOnly());
    }

    public SettingsSnapshot(final String name, final boolean enabled, final boolean detailed) {
        this.name = name;
        this.enabled = enabled;
        this.detailed = detailed;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDetailed() {
        return detailed;
    }
}
