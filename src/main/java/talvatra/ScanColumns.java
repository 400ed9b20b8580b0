package talvatra;

/**
 * Titles of the file table columns whose values the scan reads with extra Subversion calls.
 */
final class ScanColumns {
    private ScanColumns() {
    }

    static String getColumnOne() {
        return "Revision";
    }

    static String getColumnTwo() {
        return "Last Changed Revision";
    }

    static String getColumnThree() {
        return "Last Changed Date";
    }

    static String getColumnFour() {
        return "Author";
    }

    static String getColumnFive() {
        return "Copied From";
    }

    static String getColumnSix() {
        return "Lock";
    }
}
