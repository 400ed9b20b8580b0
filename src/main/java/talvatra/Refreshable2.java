/*
 * Refresh target; a color scheme's requestRefresh forwards here.
 */
package talvatra;

public interface Refreshable2 {

  public void refresh();
}
