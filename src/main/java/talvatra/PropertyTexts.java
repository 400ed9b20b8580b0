/*
 * Supplies the fixed English strings for the property table and the set/delete property dialog
 * through static methods that return literals, so every caller gets the same text each time.
 */
package talvatra;

/**
 * Texts of the property dialogs: the property table, the set/delete dialog and its actions.
 */
final class PropertyTexts {
    /**
     * The private constructor keeps the class from being instantiated; only its static methods are
     * meant to be used.
     */
    private PropertyTexts() {
    }

    static String getPropertyColumnTitle() {
        return "Property";
    }

    static String getValueLabel() {
        return "Value";
    }

    static String getBaseValueHeader() {
        return "Base Value";
    }

    static String getCurrentValueHeader() {
        return "Current Value";
    }

    static String getRevertLabel() {
        return "Revert";
    }

    /**
     * The menu name spells out "or" while the dialog title uses a slash, so the two are separate
     * methods.
     */
    static String getSetOrDeleteMenuName() {
        return "Set or Delete Property";
    }

    static String getSetOrDeleteTitle() {
        return "Set/Delete Property";
    }

    static String getPropertyNameHint() {
        return "Select or enter the name of the property and choose whether to set or to delete it.";
    }

    static String getSetValueToLabel() {
        return "Set value to";
    }

    static String getSetBooleanLabel() {
        return "Set boolean value (*)";
    }

    static String getDeletePropertyLabel() {
        return "Delete property";
    }

    static String getForceLabel() {
        return "Force";
    }

    static String getIncludeDirectoryLabel() {
        return "Include directory itself";
    }
}
