package talvatra;

/**
 * The line separator of the running platform, named the way Subversion names a native
 * end-of-line style ("LF", "CR" or "CRLF").
 */
final class LineSeparator {
    public static final LineSeparator SYSTEM = new LineSeparator(System.lineSeparator());

    private final String separator;

    private LineSeparator(String separator) {
        this.separator = separator;
    }

    public String getValue() {
        if ("\r\n".equals(separator)) {
            return "CRLF";
        }
        if ("\r".equals(separator)) {
            return "CR";
        }
        return "LF";
    }
}
