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

    setName( messagesource.getName() );
    setDescription( "" );
    updateState();
  }

  /**
   * Enabled only while the source reports it is available, so an item for a NullMessageSource
   * stays disabled.
   */
  @Override
  protected boolean canExecute()
  {
    return super.canExecute() && source.isAvailable();
  }

  @Override
  public void execute()
  {
    String s = source.getMessage();
    // No message means nothing is inserted and the selection is left unchanged.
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
