/*
 * Tracks whether the search text has focus and recomputes placeholder visibility; a temporary
 * focus loss is ignored, so the placeholder stays hidden then.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SearchFocusListener implements FocusListener {
  final SearchField owner;

  SearchFocusListener(SearchField owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent evt) {
    owner.focused = true;
    owner.updateVisibility();
  }

  public void focusLost(FocusEvent evt) {
    if (evt.isTemporary()) {
      return;
    }
    owner.focused = false;
    owner.updateVisibility();
  }
}
