/*
 * Supplies the fixed English texts of the file editor window's menu titles and of the Save and
 * Save As entries' labels and descriptions, one static method per text.
 */
package talvatra;

/**
 * Texts of the file editor window's menus.
 */
final class FileEditorTexts {
    /**
     * Private, so the texts are reached only through the static methods and no instance is made.
     */
    private FileEditorTexts() {
    }

    public static String fileMenuTitle() {
        return "File";
    }

    public static String saveLabel() {
        return "Save";
    }

    public static String saveDescription() {
        return "Save the file.";
    }

    public static String saveAsLabel() {
        return "Save As...";
    }

    public static String saveAsDescription() {
        return "Save the file under another name.";
    }

    public static String editMenuTitle() {
        return "Edit";
    }

    public static String encodingMenuTitle() {
        return "Encoding";
    }

    public static String optionsMenuTitle() {
        return "Options";
    }
}
