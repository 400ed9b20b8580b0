/*
 * Text field whose sizes come from the deprecated AWT preferredSize and minimumSize methods, not
 * the Swing getters.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JTextField;

final class NaturalSizeTextField extends JTextField {
  @Override
  public Dimension getPreferredSize() {
    return preferredSize();
  }

  @Override
  public Dimension getMinimumSize() {
    return minimumSize();
  }
}
