/*
 * Marker type for resolved drop locations, such as RowRectangle, handed back to dropOn.
 */
package talvatra;

public interface DropTargetItem extends DropSupport {

}
