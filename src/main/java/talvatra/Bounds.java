package talvatra;

/**
 * The stored placement of a plain window or dialog. Settings store every kind of it under the
 * name "Bounds"; WindowSettings is the kind DialogSettings keeps for each window.
 */
public abstract class Bounds extends SettingsBase {
    protected Bounds() {
    }
}
