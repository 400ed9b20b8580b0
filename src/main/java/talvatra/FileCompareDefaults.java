/*
 * Each static method returns a fixed English phrase naming one value a compare command can take:
 * the left or right file, its encoding or title, or a single file. The private constructor keeps
 * the class from being instantiated.
 */
package talvatra;

/**
 * The descriptions of the values an external compare tool's command line can use.
 */
final class FileCompareDefaults {
    private FileCompareDefaults() {
    }

    static String defaultLeftFile() {
        return "Left file";
    }

    static String defaultRightFile() {
        return "Right file";
    }

    static String defaultLeftEncoding() {
        return "Encoding of the left file";
    }

    static String defaultRightEncoding() {
        return "Encoding of the right file";
    }

    static String defaultLeftTitle() {
        return "Title of the left file";
    }

    static String defaultRightTitle() {
        return "Title of the right file";
    }

    static String defaultFile() {
        return "File";
    }
}
