/*
 * Lets an implementing type expose its history of recorded relocations.
 */
package talvatra;

public abstract interface HasRelocationHistory
{
  public abstract RelocationHistory getRelocationHistory();
}
