/*
 * Renders a revision's commit message as column text. getText casts the row object and hands it to
 * formatMessage, which shortens long messages and then passes the text and the entry's message
 * context to the injected formatter; the third argument is always false.
 */
package talvatra;

public final class CommitMessageColumn extends BaseTextColumn 
{
  private static final int MAX_VISIBLE_MESSAGE_SIZE = 120;

  private final TextFormatter formatter;


  public CommitMessageColumn(TextFormatter formatter)
  {
    super(LogLabels.getCommitMessageLabel());

    this.formatter = formatter;
  }


  public String formatMessage(RevisionInfoProvider entry)
  {
    if (entry == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    String message = entry.getRevisionInfo().getMessage();

    // Messages over 120 characters keep only characters 0 to 119 and are passed through
    // Labels.withEllipsis. For example, a 200-character message is cut to 120 before the formatter
    // sees it.
    if (message.length() > MAX_VISIBLE_MESSAGE_SIZE)
    {
      message = Labels.withEllipsis(message.substring(0, MAX_VISIBLE_MESSAGE_SIZE));
    }

    return formatter.format(entry.getRevisionInfo().getMessageContext(), message, false);
  }

  @Override
  public String getText(Object dataObject)
  {
    // A row object that is not a RevisionInfoProvider fails here with ClassCastException; a null
    // row reaches formatMessage and raises its IllegalArgumentException.
    return formatMessage((RevisionInfoProvider)dataObject);
  }
}
