package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for handling an event against a state key; all parameters are non-null.
 */
public interface ResolveVisitor {

  boolean accept(@NotNull ActionEvent2 aEvent, @NotNull ActionState key);

  void visitAdded(@NotNull ActionState key);

  void visitChanged(@NotNull ActionEvent2 aEvent);
}
