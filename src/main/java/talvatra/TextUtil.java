package talvatra;

/**
 * Small helpers for texts and for numbers read from system properties.
 */
final class TextUtil {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.util");

    private TextUtil() {
    }

    /**
     * True for null and for texts of white space only.
     */
    static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The text, or null when it is blank.
     */
    static String nullIfBlank(String text) {
        return isBlank(text) ? null : text;
    }

    /**
     * The integer value of the system property, limited to min..max; the default when the property
     * is not set or is not a number.
     */
    static int getIntProperty(String name, int min, int max, int defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(value.trim())));
        } catch (NumberFormatException e) {
            LOG.warn("Ignoring " + name + "=" + value + ": not a number");
            return defaultValue;
        }
    }
}
