/*
 * Picks the message source according to the edition check. When the check fails, it returns a
 * placeholder named with the pro prefix that never reports itself available. Otherwise it returns
 * a log entry source that browses the entry path's revisions.
 */
package talvatra;

public class MessageSourceFactoryImpl implements MessageSourceFactory
{
  private final EditionCheck editionCheck;

  public MessageSourceFactoryImpl( final EditionCheck editionCheck )
  {
    this.editionCheck = editionCheck;
  }

  public MessageSource create( final EntryPath entryPath, final RepositoryCache repositorycache,
                               final WorkingCopyProperties filter,
                               final ParentWindow parentWindow )
  {
    if (!editionCheck.check())
    {
      return new NullMessageSource( EditionComponents.withProPrefix( Messages.getLogName() ) );
    }
    return new CachedLogEntry( entryPath, repositorycache,
                                           filter, parentWindow );
  }
}
