/*
 * Base for a rule that colors log entries and supplies its own settings component. requestRefresh
 * forwards to the refresh target given at construction. Each subclass's refresh recomputes that
 * scheme's own data.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;

public abstract class ColorScheme2 implements Displayable {
  private final Refreshable2 refreshListener;

  protected ColorScheme2(Refreshable2 refreshable) {
    if (refreshable == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    refreshListener = refreshable;
  }

  public abstract Color colorFor(LineEntry logEntry);

  public final void requestRefresh() {
    refreshListener.refresh();
  }

  public abstract JComponent createComponent(Container container);

  public abstract void refresh();

}
