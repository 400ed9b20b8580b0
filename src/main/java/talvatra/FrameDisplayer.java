package talvatra;

/**
 * The program's main window as the start sees it: whether it has been created yet, and bringing
 * it to the front.
 */
interface FrameDisplayer {
    boolean isLoaded();

    /**
     * Shows the window and brings it to the front; on the event thread.
     */
    void showFrame();
}
