package talvatra;

/**
 * Texts for job titles; an action text names a command the user chose, such as "Merge".
 */
public final class Strings extends LocalizedText {
    private final boolean action;

    private Strings(String text, boolean action) {
        super(text);
        this.action = action;
    }

    public static Strings of(String text, boolean action) {
        return new Strings(text, action);
    }

    public static Strings get(String text) {
        return new Strings(text, false);
    }

    public static Strings localize(String text) {
        return get(text);
    }

    /**
     * Orders names and paths case-insensitively.
     */
    public static int compare(String first, String second) {
        return CompareUtil.compareIgnoreCase(first, second);
    }

    public boolean isAction() {
        return action;
    }
}
