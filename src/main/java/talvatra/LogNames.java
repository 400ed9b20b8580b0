package talvatra;

/**
 * Names of the program's loggers that several classes share.
 */
final class LogNames {
    private LogNames() {
    }

    /**
     * The logger of the licence requests.
     */
    static String getLicenseLog() {
        return "talvatra.license";
    }
}
