/*
 * Page contract: name, title, content built on a container, optional header.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public interface ItemView {
  String getName();

  String getTitle();

  JComponent createComponent(Container container);

  JComponent getHeaderComponent();
}
