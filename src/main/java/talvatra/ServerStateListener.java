/*
 * Callback interface reporting a boolean state change; it also extends Copyable.
 */
package talvatra;

public interface ServerStateListener extends Copyable
{

  void stateChanged(boolean state);
}
