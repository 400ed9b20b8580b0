package talvatra;

import java.awt.Component;

/**
 * Told which card a card panel (ContainerBuilder) shows after it changed.
 */
interface CardListener {
    void cardShown(Component card);
}
