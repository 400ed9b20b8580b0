package talvatra;

/**
 * A licence file that cannot be used: not in the licence format, for another edition, or not
 * verifiable.
 */
public final class LicenseFormatException extends Exception {
    public LicenseFormatException(String message) {
        super(message);
    }
}
