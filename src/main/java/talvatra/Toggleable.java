/*
 * Something whose editability can be switched on or off.
 */
package talvatra;

public interface Toggleable {
  void setEditable(boolean editable);
}
