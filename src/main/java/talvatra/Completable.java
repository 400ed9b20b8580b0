/*
 * Callback for signalling a change, as the move job's completion task does.
 */
package talvatra;

public interface Completable {
  void notifyChanged();
}
