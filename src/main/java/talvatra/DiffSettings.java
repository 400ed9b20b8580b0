package talvatra;

/**
 * The settings a file comparison is shown with. Settings objects of the program that carry the
 * compare options implement it.
 */
public interface DiffSettings {
    /**
     * The whitespace and line-ending options; the same object on every call.
     */
    DiffConfig getConfig();
}
