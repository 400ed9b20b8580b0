package talvatra;

/**
 * Describes a {@link Lookup} to the user: its name and what it finds.
 */
final class LookupInfo {
    private final String name;
    private final String description;

    LookupInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }

    String getName() {
        return name;
    }

    String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return name;
    }
}
