package talvatra;

/**
 * Names of windows and components for log messages.
 */
final class ComponentNames {
    private ComponentNames() {
    }

    public static String describe(BaseFrame frame) {
        return frame.getClass().getSimpleName() + " '" + frame.getFrame().getTitle() + "'";
    }
}
