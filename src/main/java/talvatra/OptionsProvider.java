package talvatra;

/**
 * The window services a patch is previewed with: the windows the preview opens in and the key
 * strokes of its commands; the patch context hands them to the preview.
 */
interface OptionsProvider {
    /**
     * Makes the window the preview is shown in.
     */
    Credentials getCredentials();

    /**
     * Holds the user's key strokes of every window, the patch preview's among them.
     */
    Dispatcher getDispatcher();
}
