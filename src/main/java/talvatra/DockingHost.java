package talvatra;

import java.awt.Container;

/**
 * The window that a docking panel's frames live in.
 */
interface DockingHost {
    Container getDockingContainer();
}
