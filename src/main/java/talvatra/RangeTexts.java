/*
 * Returns the fixed labels of the log range panel through static methods: three time unit names,
 * the option labels, and the revision count unit.
 */
package talvatra;

/**
 * Texts of the log range panel.
 */
final class RangeTexts {
    private RangeTexts() {
    }

    public static String dayUnitName() {
        return "Days";
    }

    public static String weekUnitName() {
        return "Weeks";
    }

    public static String monthUnitName() {
        return "Months";
    }

    public static String relativeDateOptionLabel() {
        return "All revisions";
    }

    /**
     * The date option and the revision count option share the label "Last"; the unit text is
     * supplied separately.
     */
    public static String dateOptionLabel() {
        return "Last";
    }

    public static String revisionCountOptionLabel() {
        return "Last";
    }

    public static String revisionCountUnitLabel() {
        return "revisions";
    }

    public static String revisionOptionLabel() {
        return "Since date";
    }

    public static String headOptionLabel() {
        return "Since revision";
    }
}
