/*
 * Turns a change event from an input field into a Listener callback that receives the
 * RevisionModelAdapter rather than the event source.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ListenerAdapter implements ChangeListener3 {
  final Listener listener;
  final RevisionModelAdapter adapter;

  ListenerAdapter(RevisionModelAdapter adapter, Listener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  public void valueChanged(@NotNull ChangeSource source) {
    this.listener.onEvent(this.adapter);
  }
}
