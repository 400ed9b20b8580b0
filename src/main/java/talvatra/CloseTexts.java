/*
 * Static English label texts; closeInSecondsText(5), for example, gives "Close automatically in 5
 * seconds".
 */
package talvatra;

final class CloseTexts {
    public static String closeOnSuccessText() {
        return "Close automatically on success";
    }

    public static String closeInSecondsText(int seconds) {
        return "Close automatically in " + seconds + " seconds";
    }

    public static String fileText() {
        return "File";
    }
}
