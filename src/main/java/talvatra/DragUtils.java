package talvatra;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;

/**
 * Starts drags from gestures; a drag that cannot start (another one runs) is dropped quietly.
 */
final class DragUtils {
    private DragUtils() {
    }

    /**
     * Starts a drag with the image shown at the offset from the pointer.
     */
    public static void startDrag(DragGestureEvent event, Image image, Point offset, Transferable data, DragSourceListener listener) {
        try {
            event.startDrag(DragSource.DefaultCopyDrop, image, offset, data, listener);
        } catch (InvalidDnDOperationException e) {
            // a drag is already in progress
        }
    }

    public static void startDrag(DragGestureEvent event, Transferable data, DragSourceListener listener) {
        try {
            event.startDrag(DragSource.DefaultCopyDrop, data, listener);
        } catch (InvalidDnDOperationException e) {
            // a drag is already in progress
        }
    }
}
