package talvatra;

/**
 * How the text typed into a file search field is matched against names: as plain text, as a
 * wildcard pattern or as a regular expression. Callers compare the instances with ==.
 */
public final class SearchPatternType implements Displayable {
    public static final SearchPatternType PLAIN = new SearchPatternType("plain", "Plain text");
    public static final SearchPatternType WILDCARD = new SearchPatternType("wildcard", "Wildcards (* and ?)");
    public static final SearchPatternType REGEX = new SearchPatternType("regex", "Regular expression");

    private final String key;
    private final String label;

    /**
     * Only the key is stored; null is stored as null and reads back as the default.
     */
    public static void writeTo(SettingsWriter writer, String name, SearchPatternType value) {
        writer.writeString(name, value != null ? value.key : null);
    }

    /**
     * An absent or unknown key gives defaultValue.
     */
    public static SearchPatternType readFrom(Reader reader, String name, SearchPatternType defaultValue) {
        String stored = reader.readString(name, null);
        if (PLAIN.key.equals(stored)) {
            return PLAIN;
        }
        if (WILDCARD.key.equals(stored)) {
            return WILDCARD;
        }
        if (REGEX.key.equals(stored)) {
            return REGEX;
        }
        return defaultValue;
    }

    private SearchPatternType(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return key;
    }
}
