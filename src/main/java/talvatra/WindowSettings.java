package talvatra;

/**
 * The stored placement of one window or dialog, kept by DialogSettings for each of them and
 * stored under the name "Bounds". The file editor's placement is the WindowOwner its windows
 * open with.
 */
public final class WindowSettings extends Bounds implements WindowOwner {
    public WindowSettings() {
    }
}
