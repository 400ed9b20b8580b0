package talvatra;

import java.util.Collection;

/**
 * Supplies one action per available layout of a view, for the layout menu.
 */
public interface LayoutActionProvider {
    Collection getActions();
}
