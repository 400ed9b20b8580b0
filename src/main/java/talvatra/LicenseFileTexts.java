package talvatra;

/**
 * Texts shown when a chosen licence file cannot be used.
 */
final class LicenseFileTexts {
    private LicenseFileTexts() {
    }

    static String getMissingFileMessage() {
        return "Please choose an existing licence file.";
    }

    static String getInvalidFileHint() {
        return "The chosen file is not a valid licence file.";
    }

    static String getInvalidFileError() {
        return "Please make sure you have chosen the licence file you received, unchanged.";
    }
}
