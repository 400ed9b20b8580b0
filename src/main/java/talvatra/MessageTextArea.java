/*
 * Wraps an editor pane in a scroll wrapper to make the message text area. The pane is the text
 * component, and the wrapper is the component placed into layouts. Its context menu builder adds
 * no items, and it always reports that it wraps lines.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

final class MessageTextArea extends TextComponentBase
{
  private final JComponent scrollPane;
  private final JEditorPane editorPane;


  public MessageTextArea( final String s, @NotNull final Container container )
  {
    super( s, container );

    editorPane = EditorPaneFactory.create();
    // The context menu is installed before the pane becomes the text component, and the scroll
    // wrapper is built afterwards.
    ContextMenuInstaller.install( editorPane, this, false );
    setTextComponent( editorPane );
    setPattern( " \t\r\n" );

    scrollPane = new ScrollPaneWrapper( editorPane, container );
    ComponentSizing.setPreferredSize( scrollPane, new Dimension( 300, 120 ) );
    // Also the least size: a split pane or grid short of room gives each part only its minimum.
    scrollPane.setMinimumSize( scrollPane.getPreferredSize() );
  }

  @Override
  @NotNull
  protected JComponent createComponent( @NotNull final Container parent )
  {
      // Returns the wrapper built in the constructor, so every call gives back the same component.
      JComponent jcomponent = scrollPane;
      return jcomponent;
  }

  @Override
  protected void buildContextMenu( final PopupMenuBuilder popupmenubuilder )
  {
  }

  @Override
  public boolean isWrapping()
  {
    return true;
  }

  @Override
  @NotNull
  public JTextComponent getTextComponent()
  {
      JEditorPane jeditorpane = editorPane;
    return jeditorpane;
  }
}
