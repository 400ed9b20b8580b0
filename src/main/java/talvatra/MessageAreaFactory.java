/*
 * Builds a labelled message text area inside a given container.
 */
package talvatra;

import java.awt.Container;

public interface MessageAreaFactory
{
  TextComponentBase createArea( String label, ParentWindow parentwindow, Container container );
}
