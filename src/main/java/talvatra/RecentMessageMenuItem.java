/*
 * A menu item for one recent message whose label replaces newlines with '/' and cuts at 40
 * characters plus "...". Running it inserts the full original message.
 */
package talvatra;

final class RecentMessageMenuItem extends Task
{
  private final String message;
  private final TextComponentBase textArea;

  RecentMessageMenuItem(String message, TextComponentBase textArea)
  {
    this.message = message;
    this.textArea = textArea;

    String temp = message.replace( '\n', '/' );

    setLabel( temp.length() > 40 ? temp.substring( 0, 40 ) + "..." : temp );
    setDescription( "" );
  }

  @Override
  public void run()
  {
    MessageHistoryPanel.insertText( message, textArea );
  }
}
