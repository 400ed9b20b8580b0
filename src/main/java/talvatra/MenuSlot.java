package talvatra;

/**
 * The places of the application menu, in menu order: the primary and the secondary item, then,
 * after a separator, the optional one.
 */
final class MenuSlot {
    static final MenuSlot PRIMARY = new MenuSlot(0);
    static final MenuSlot SECONDARY = new MenuSlot(1);
    static final MenuSlot OPTIONAL = new MenuSlot(2);

    static final MenuSlot[] ORDER = {PRIMARY, SECONDARY, OPTIONAL};

    private final int index;

    private MenuSlot(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }
}
