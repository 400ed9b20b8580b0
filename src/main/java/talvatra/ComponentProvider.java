package talvatra;

import javax.swing.JComponent;

/**
 * Creates a component in the given parent on request, such as the content of a title bar.
 */
interface ComponentProvider<P> {
    JComponent createComponent(P parent);
}
