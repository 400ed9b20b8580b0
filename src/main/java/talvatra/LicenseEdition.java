package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * An edition as the licence information page names it. It only labels what the page shows: the
 * edition the program runs as is decided by the licence checker alone.
 */
final class LicenseEdition implements NamedItem {
    static final LicenseEdition FOUNDATION = new LicenseEdition("foundation", "Foundation");
    static final LicenseEdition PROFESSIONAL = new LicenseEdition("professional", "Professional");
    /**
     * Shown when the page is read-only: the licence file in force names the edition.
     */
    static final LicenseEdition READ_ONLY = new LicenseEdition("licensed", "As licensed");

    private final String id;
    private final String name;

    private LicenseEdition(String id, String name) {
        this.id = id;
        this.name = name;
    }

    static LicenseEdition getDefault() {
        return FOUNDATION;
    }

    static List values() {
        return Arrays.asList(new LicenseEdition[] {FOUNDATION, PROFESSIONAL, READ_ONLY});
    }

    /**
     * The edition with the id; the default for an unknown one.
     */
    static LicenseEdition forId(String id) {
        for (Object value : values()) {
            if (((LicenseEdition) value).id.equals(id)) {
                return (LicenseEdition) value;
            }
        }
        return getDefault();
    }

    String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
