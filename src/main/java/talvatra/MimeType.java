package talvatra;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A value of the svn:mime-type property. There is one instance per value, so instances may be
 * compared by reference.
 */
final class MimeType {
    private static final Pattern VALID = Pattern.compile("[^\\s/]+/[^\\s/]+");
    private static final Map<String, MimeType> TYPES = new HashMap<String, MimeType>();

    public static final MimeType TEXT = fromValue("text/plain");
    public static final MimeType BINARY = fromValue("application/octet-stream");

    private final String value;

    private MimeType(String value) {
        this.value = value;
    }

    /**
     * The instance of the value; null for null or a value that is not of the form type/subtype.
     */
    static MimeType fromValue(String value) {
        if (value == null) {
            return null;
        }
        String normalized = value.trim();
        if (!VALID.matcher(normalized).matches()) {
            return null;
        }
        synchronized (TYPES) {
            MimeType type = TYPES.get(normalized);
            if (type == null) {
                type = new MimeType(normalized);
                TYPES.put(normalized, type);
            }
            return type;
        }
    }

    String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
