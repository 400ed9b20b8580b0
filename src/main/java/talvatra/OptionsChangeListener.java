/*
 * Callback that RecursionPanel runs after every change to its depth combo box or recursion check
 * box.
 */
package talvatra;

public interface OptionsChangeListener {

  void onOptionsChanged();

}
