/*
 * Fixed English strings for the prompt to configure status cache root paths; each getter returns a
 * constant literal, with no locale lookup.
 */
package talvatra;

/**
 * Texts that the command server shows to the user.
 */
final class ServerTexts {
    private ServerTexts() {
    }

    public static String getCacheTitle() {
        return "TalvaTra - Status Cache";
    }

    public static String getCacheQuestion() {
        return "The status cache has no root paths yet.";
    }

    public static String getCacheDetails() {
        return "The Explorer integration shows file states only below the root paths of the status cache. Configure them now?";
    }

    public static String getConfigureButton() {
        return "Configure";
    }
}
