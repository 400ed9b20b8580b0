/*
 * Shared action constants, created once when the class loads; CLOSE reuses the MenuKeys entry,
 * while the others are created from string ids, and the private constructor keeps the holder from
 * being instantiated.
 */
package talvatra;

/**
 * Actions that several kinds of windows offer.
 */
final class CommonActionIds {
    public static final ActionModel CLOSE = MenuKeys.CLOSE;
    public static final ActionModel HELP = ActionModel.create("help");
    public static final ActionModel SHOW_LOG = ActionModel.create("show-connection-log");
    public static final ActionModel PRIMARY_ITEM = ActionModel.create("primary-item");
    public static final ActionModel SECONDARY_ITEM = ActionModel.create("secondary-item");
    public static final ActionModel OPTIONAL_ITEM = ActionModel.create("optional-item");

    private CommonActionIds() {
    }
}
