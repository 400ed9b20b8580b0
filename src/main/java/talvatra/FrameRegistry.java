package talvatra;

/**
 * The panels of a docking panel's window: each docked panel is registered, the window opens
 * panels that have no frame, and listeners learn which panel holds the focus.
 */
interface FrameRegistry {
    void register(DockablePanel panel);

    void addSelectionListener(PaneGroup.PaneListener listener);

    /**
     * Shows the panel registered under key.
     */
    void open(String key);
}
