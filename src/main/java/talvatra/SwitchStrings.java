/*
 * Fixed English texts for the switch action and its dialog. getActionName and getDisplayName both
 * return getActionText, so the word Switch is defined in one place, and getTitle passes it through
 * Labels.toTitle.
 */
package talvatra;

public final class SwitchStrings {
    public static String getTitle() {
        return Labels.toTitle(getActionName());
    }

    public static String getActionName() {
        return getActionText();
    }

    public static String getDescription() {
        return "Switch local working copy to the trunk, a tag or a branch.";
    }

    public static String getActionText() {
        return "Switch";
    }

    public static String getSwitchToLabel() {
        return "Switch To";
    }

    public static String getLocationLabel() {
        return "Location";
    }

    public static String getForceLabel() {
        return "Allow unversioned obstructions (\"Force\")";
    }

    public static String getAtLabel() {
        return "At";
    }

    public static String getDisplayName() {
        return getActionText();
    }
}
