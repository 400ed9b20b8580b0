package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Shows both sides of a comparison whose content is not text, such as images, in place of the
 * text compare.
 */
interface Renderer {
    JComponent render(RenderRequest request, Container parent);
}
