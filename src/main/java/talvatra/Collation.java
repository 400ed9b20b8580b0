package talvatra;

import java.text.Collator;

/**
 * Compares names the way the user's language sorts them, ignoring case differences.
 */
public final class Collation {
    private static final Collator COLLATOR = Collator.getInstance();

    static {
        COLLATOR.setStrength(Collator.SECONDARY);
    }

    private Collation() {
    }

    public static synchronized int compare(String name1, String name2) {
        return COLLATOR.compare(name1, name2);
    }
}
