/*
 * Creates message areas tied to one editor environment. create wraps the environment in a factory,
 * and each createArea call passes it to MessageHistoryPanel.createArea, which installs editor
 * actions and completion on a fresh document.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public final class DefaultMessageAreaFactory implements MessageAreaFactory
{
  @NotNull
  public static MessageAreaFactory create( @NotNull final EditorEnvironment environment )
  {
      return new DefaultMessageAreaFactory( environment );
  }

  private final EditorEnvironment context;

  private DefaultMessageAreaFactory(@NotNull final EditorEnvironment environment)
  {
    context = environment;
  }

  public TextComponentBase createArea( final String s, @NotNull final ParentWindow parentwindow,
                                       @NotNull final Container container )
  {
    return MessageHistoryPanel.createArea( s, context, parentwindow, container );
  }
}
