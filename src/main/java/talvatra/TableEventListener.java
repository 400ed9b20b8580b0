/*
 * Marker for table listeners. TableBuilder registers each one for the Swing listener interfaces it
 * also implements.
 */
package talvatra;

public interface TableEventListener {

}
