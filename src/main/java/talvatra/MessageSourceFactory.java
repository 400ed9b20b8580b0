/*
 * Creates a message source for an entry path, and callers skip a null result.
 */
package talvatra;

public interface MessageSourceFactory
{
  MessageSource create( EntryPath entryPath, RepositoryCache repositorycache, WorkingCopyProperties filter,
                        ParentWindow parentWindow );
}
