/*
 * A dialog that asks for a message in a single area made by the supplied factory. createComponent
 * builds the area with the dialog's label and parent window, fills it with the initial text and
 * places it in a one-row grid. captureMessage copies the area's text into message, which
 * getMessage returns and which stays null until captureMessage runs.
 */
package talvatra;

import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class MessageInputPanel extends InputDialogBase
{
  private final String initialText;
  private final MessageAreaFactory mssaeAreaFactory;

  private TextComponentBase messageArea;

  private String message;


  /** @noinspection ConstructorWithTooManyParameters*/
  public MessageInputPanel( final String label, final String pattern, final String title, final String description,
                            final ImageIcon icon, final String initialText, final MessageAreaFactory areaFactory,
                            @NotNull final ParentWindow parentwindow )
  {
    super( 2160, title, description, icon, parentwindow );

    this.initialText = initialText;
    mssaeAreaFactory = areaFactory;

    setLabel( label );
    setPattern( pattern );
  }

  @Override
  @NotNull
  protected JComponent createComponent( @NotNull final Container parent )
  {
    JComponent jcomponent = ComponentFactory.createPanel( parent );
    // messageArea is assigned only here, so captureMessage depends on createComponent having run
    // first.
    messageArea = mssaeAreaFactory.createArea( getLabel(), getParentWindow(), jcomponent );
    messageArea.setText( initialText );

    GridLayoutBuilder grideditor = new GridLayoutBuilder( jcomponent );
    grideditor.addFillRow();
    grideditor.addColumn( 50 );
    grideditor.add( messageArea.getComponent(), 0, 0 );
    return jcomponent;
  }

  @Override
  protected void captureMessage()
  {
    // Takes the text exactly as the component holds it, without the line separator normalization
    // MessageHistoryPanel applies.
    message = messageArea.getTextComponent().getText();
  }

  public String getMessage()
  {
    return message;
  }
}
