package talvatra;

/**
 * How much a property row changed: a deleted property is HIGH, a changed value MEDIUM and a new
 * property LOW; an unchanged row has none.
 */
final class Severity {
    static final Severity HIGH = new Severity("high");
    static final Severity MEDIUM = new Severity("medium");
    static final Severity LOW = new Severity("low");

    private final String name;

    private Severity(String name) {
        this.name = name;
    }

    /**
     * Null for an unchanged row.
     */
    static Severity of(PropertyEntry entry) {
        String original = entry.getOriginalValue();
        String value = entry.getValue();
        if (original != null && value == null) {
            return HIGH;
        } else if (original == null && value != null) {
            return LOW;
        } else if (original != null && !original.equals(value)) {
            return MEDIUM;
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
