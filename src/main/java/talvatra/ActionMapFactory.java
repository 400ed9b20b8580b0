package talvatra;

/**
 * Creates the value map of an action set.
 */
final class ActionMapFactory {
    private ActionMapFactory() {
    }

    /**
     * The map becomes the action set's map.
     */
    public static ActionMap create(CommandActionBase actions, Object selection) {
        ActionMap map = new ActionMap(actions, selection);
        actions.setActionMap(map);
        return map;
    }
}
