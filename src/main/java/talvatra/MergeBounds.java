package talvatra;

/**
 * The stored placement of the merge window.
 */
final class MergeBounds extends SettingsBase {
    public MergeBounds() {
    }
}
