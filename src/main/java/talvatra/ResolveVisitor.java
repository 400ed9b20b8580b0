/*
 * Interface with a match test on an event and state, plus two apply methods.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface ResolveVisitor {

  boolean matches(@NotNull ActionEvent2 aEvent, @NotNull ActionState key);

  void applyToSelection(@NotNull ActionState key);

  void applyToNode(@NotNull ActionEvent2 aEvent);
}
