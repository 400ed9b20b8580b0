package talvatra;

/**
 * Supplies how a window's menu bar is built: the callback that fills its custom items.
 */
public interface MenuProvider {
    MenuCallback getOptions();
}
