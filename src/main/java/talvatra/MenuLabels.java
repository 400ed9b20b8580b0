/*
 * Holds fixed English menu and action labels as static getters returning string literals; a
 * private constructor blocks instances.
 */
package talvatra;

public final class MenuLabels {
    /**
     * Each getter returns a string literal, which Java interns, so repeated calls yield the same
     * String instance.
     */
    public static String getExit() {
        return "Exit";
    }

    /**
     * Both operands are constants, so the concatenation is a constant expression and also
     * evaluates to one interned String on every call.
     */
    public static String getExitDescription() {
        // Yields "Exit TalvaTra.".
        return "Exit " + "TalvaTra.";
    }

    public static String getChangeSet() {
        return "Change Set";
    }

    public static String getEdit() {
        return "Edit";
    }

    public static String getFile() {
        return "File";
    }

    public static String getGoTo() {
        return "Go To";
    }

    public static String getHelp() {
        return "Help";
    }

    public static String getLocks() {
        return "Locks";
    }

    public static String getModify() {
        return "Modify";
    }

    public static String getProject() {
        return "Project";
    }

    public static String getProperties() {
        return "Properties";
    }

    public static String getQuery() {
        return "Query";
    }

    public static String getRepository() {
        return "Repository";
    }

    public static String getTagBranch() {
        return "Tag+Branch";
    }

    public static String getTools() {
        return "Tools";
    }

    public static String getView() {
        return "View";
    }

    public static String getWindow() {
        return "Window";
    }

    public static String getNewProjectWindow() {
        return "New Project Window";
    }

    public static String getNewProjectWindowDescription() {
        return "Open a new project window.";
    }

    /**
     * Private so no other class can create an instance.
     */
    private MenuLabels() {
    }

    public static String getFileChanges() {
        return "File Changes";
    }
}
