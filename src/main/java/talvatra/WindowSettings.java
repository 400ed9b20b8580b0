package talvatra;

/**
 * The stored placement of one window or dialog, kept by DialogSettings for each of them and
 * stored under the name "Bounds".
 */
public final class WindowSettings extends Bounds {
    public WindowSettings() {
    }
}
