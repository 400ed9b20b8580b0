/*
 * A menu task that inserts a message source's text into the message area. Its label is the
 * source's name, it is available only while both the base task and the source are available, and
 * it does nothing when the source returns null.
 */
package talvatra;

final class HistoryMenuItem2 extends Task
{
  private final MessageSource source;
  private final TextComponentBase textArea;

  public HistoryMenuItem2( final MessageSource messagesource,
                           final TextComponentBase area )
  {
    source = messagesource;
    textArea = area;

    setLabel( messagesource.getName() );
    setDescription( "" );
    refresh();
  }

  @Override
  protected boolean isAvailable()
  {
    return super.isAvailable() && source.isAvailable();
  }

  @Override
  public void run()
  {
    String s = source.getMessage();
    if ( s == null )
    {
      return;
    }
    else
    {
      MessageHistoryPanel.insertText( s, textArea );
      return;
    }
  }
}
