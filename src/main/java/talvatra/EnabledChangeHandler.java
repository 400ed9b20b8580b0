/*
 * Refreshes the browser's active view only when the "enabled" property changes to Boolean.TRUE; a
 * change to disabled and every other property are ignored.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnabledChangeHandler
  implements PropertyChangeListener
{
  final BranchTagBrowser owner;

  EnabledChangeHandler(BranchTagBrowser browser)
  {
    owner = browser;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    if ((event.getPropertyName().equals("enabled")) && (CompareUtil.equalsNullSafe(event.getNewValue(), Boolean.TRUE)))
      this.owner.updateActiveView();
  }
}
