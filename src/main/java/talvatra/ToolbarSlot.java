package talvatra;

/**
 * The end of a panel's tool bar a button is placed at.
 */
public enum ToolbarSlot {
    LEFT, RIGHT
}
