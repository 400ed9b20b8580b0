/*
 * Counterpart of BusyCursorOff: it switches the owner to the wait cursor and sets its busy state,
 * and OperationPanel2.beginBusy posts it.
 */
package talvatra;

import java.awt.Cursor;

class BusyCursorOn implements Runnable {
    final OperationPanel2 owner;

    BusyCursorOn(OperationPanel2 owner) {
        this.owner = owner;
    }

    public void run() {
        // Predefined cursor 3 is Cursor.WAIT_CURSOR.
        this.owner.cursorHandler.apply(Cursor.getPredefinedCursor(3));
        this.owner.setBusy(true);
    }
}
