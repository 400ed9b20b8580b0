package talvatra;

/**
 * Tells the listeners of a view mode which mode it changed from and to.
 */
public final class ModelEvent {
    private final ViewMode source;
    private final String oldMode;
    private final String newMode;

    ModelEvent(ViewMode source, String oldMode, String newMode) {
        this.source = source;
        this.oldMode = oldMode;
        this.newMode = newMode;
    }

    public ViewMode getSource() {
        return source;
    }

    public String getOldMode() {
        return oldMode;
    }

    public String getNewMode() {
        return newMode;
    }
}
