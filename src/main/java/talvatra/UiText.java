/*
 * Supplies the fixed strings of the suggested-moves dialog: its title, the title of the source
 * picker, the labels of its two actions, six table column headers and the explanatory label under
 * the table.
 */
package talvatra;

/**
 * Texts of the suggested-moves dialog of the commit: its table columns and actions.
 */
final class UiText {
    /**
     * Holds only static getters, so it is never instantiated.
     */
    private UiText() {
    }

    static String getMergeSelectionTitle() {
        return "Suggested Moves";
    }

    static String getRevisionPickerTitle() {
        return "Choose Source";
    }

    static String getApplyRevisionName() {
        return "Compare";
    }

    static String getChangeRevisionName() {
        return "Change Source...";
    }

    static String getPathNameColumnName() {
        return "Name";
    }

    static String getUrlColumnName() {
        return "Folder";
    }

    static String getGroupColumnName() {
        return "Original Name";
    }

    static String getPathColumnName() {
        return "Original Folder";
    }

    static String getRevisionRangeColumnName() {
        return "Similarity";
    }

    static String getSourceCountColumnName() {
        return "Alternatives";
    }

    /**
     * The sentence matches what UnversionedItem.perform records: a copy from the chosen source.
     */
    static String getTargetLabel() {
        return "Each checked file is committed as moved from the chosen source, so its history is kept.";
    }
}
