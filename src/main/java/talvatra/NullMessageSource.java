/*
 * A placeholder that is both a message source and a factory. It only carries a name for the menu,
 * reports itself unavailable, returns a null message, and as a factory creates nothing.
 */
package talvatra;

public class NullMessageSource implements MessageSource, MessageSourceFactory
{
  private final String name;

  public NullMessageSource(final String name)
  {
    this.name = name;
  }

  public MessageSource create(final EntryPath entryPath, final RepositoryCache repositorycache,
                              final WorkingCopyProperties filter, final ParentWindow parentwindow)
  {
    return null;
  }

  public String getName()
  {
    return name;
  }

  public String getMessage()
  {
    return null;
  }

  public boolean isAvailable()
  {
    return false;
  }

  public void dispose()
  {
  }
}
