/*
 * Fixed English title and description for the clear action.
 */
package talvatra;

public final class ClearActionTexts {

    public static String getTitle() {
        return "Clear";
    }

    public static String getDescription() {
        return "Clear the Output tool window.";
    }
}
