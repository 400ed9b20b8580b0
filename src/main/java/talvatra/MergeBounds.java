package talvatra;

/**
 * The stored placement of the merge window.
 */
class MergeBounds extends SettingsBase {
    public MergeBounds() {
    }
}
