/*
 * Reports text insertions and removals in the search field to fireChanged; attribute changes
 * reported through changedUpdate are ignored.
 */
package talvatra;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
  final SearchField owner;

  SearchDocumentListener(SearchField owner) {
    this.owner = owner;
  }

  public void insertUpdate(DocumentEvent e) {
    owner.fireChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    owner.fireChanged();
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
