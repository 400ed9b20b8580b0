/*
 * Relays text insertions and removals in a document to its owner's fireChange. Attribute changes
 * in changedUpdate are ignored, so only edits to the text itself notify the owner.
 */
package talvatra;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
    final TextComponentBase owner;

    DocumentChangeListener(TextComponentBase owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) {
        owner.fireChange();
    }

    public void removeUpdate(DocumentEvent e) {
        owner.fireChange();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
