package talvatra;

/**
 * Titles of the status columns of the file table and the details view, and the labels of the
 * marked compare states.
 */
final class StatusColumns {
    private StatusColumns() {
    }

    static String getModifiedMarkedText() {
        return "Modified (path changed)";
    }

    static String getUnchangedMarkedText() {
        return "Unchanged (path changed)";
    }

    static String getRevisionTitle() {
        return "Revision";
    }

    static String getCopyFromTitle() {
        return "Copied From";
    }

    static String getLastChangedDateTitle() {
        return "Last Changed Date";
    }

    static String getCommittedDateTitle() {
        return "Committed Date";
    }

    static String getLockTitle() {
        return "Lock Owner";
    }

    static String getChangelistTitle() {
        return "Changelist";
    }

    static String getExtensionTitle() {
        return "Extension";
    }

    static String getLocalAttributesTitle() {
        return "Local Attributes";
    }

    static String getPropertyValueTitle() {
        return "Property Value";
    }

    /**
     * The three columns that slow down scanning without needing Subversion calls of their own.
     */
    static String getColumnOne() {
        return getLocalAttributesTitle();
    }

    static String getColumnTwo() {
        return getPropertyValueTitle();
    }

    static String getColumnThree() {
        return getCommittedDateTitle();
    }
}
