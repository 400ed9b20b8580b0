package talvatra;

/**
 * One named arrangement of the docked frames, kept as encoded text in the frame layouts of the
 * settings.
 */
final class DockLayout {
    private final String name;
    private final FrameLayouts store;

    DockLayout(String name, FrameLayouts store) {
        this.name = name;
        this.store = store;
    }

    public String getName() {
        return name;
    }

    /**
     * The arrangement, or null when none has been stored yet.
     */
    public String getData() {
        return store.getData(name);
    }

    public void setData(String data) {
        store.setData(name, data);
    }
}
