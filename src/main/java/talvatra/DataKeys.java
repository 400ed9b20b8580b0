package talvatra;

/**
 * Keys under which windows put shared objects into their action maps: the project and the
 * selection of an editor window, and the two font settings of a report view.
 */
public final class DataKeys {
    public static final String PROJECT = "project";
    public static final String SELECTION = "selection";
    public static final String PRIMARY = "primary-font";
    public static final String SECONDARY = "secondary-font";

    private DataKeys() {
    }
}
