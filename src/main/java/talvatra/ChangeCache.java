/*
 * Keeps the change items loaded for each working-copy location and a merged list of all of them,
 * and every public method is synchronized on the instance. update() turns raw log entries into
 * ChangeItem2 objects, sorts them with ChangeComparator, stores them under the location, rebuilds
 * the merged list and recomputes the two summary flags. remove() drops one location and clears the
 * merged list without rebuilding it. Readers get lists wrapped as unmodifiable or see null when
 * nothing is stored.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache for change lists.
 */
final class ChangeCache
{
    /**
     * Maps each location to its sorted list of change items; the key set of this map is what
     * getPaths() exposes.
     */
    private final Map entriesByPath = new HashMap();
    /**
     * Maps each location to the repository URL passed with its last update(), read back by
     * getRevision().
     */
    private final Map revisionsByPath = new HashMap();
    /**
     * Merged, sorted items of all locations; rebuilt by update() and set to null by remove().
     */
    private List changes;
    /**
     * Derived flags, recomputed from entriesByPath after every update() and remove() so the
     * getters need no scan.
     */
    private boolean multiplePaths;
    private boolean copySourcesPresent;

    public synchronized Set getPaths()
    {
        return Collections.unmodifiableSet( entriesByPath.keySet() );
    }

    public synchronized boolean hasCopySources()
    {
        return copySourcesPresent;
    }

    public synchronized boolean hasMultiplePaths()
    {
        return multiplePaths;
    }

    public synchronized List getChanges()
    {
        // With no locations stored the caller gets null rather than an empty list.
        if ( entriesByPath.isEmpty() )
        {
            return null;
        }
        else if ( changes == null )
        {
            // After remove() the merged list is null, so this hands out a fresh empty list until
            // the next update() rebuilds it.
            changes = new ArrayList();
        }
        return changes;
    }

    public synchronized List getChangesFor( final RepoLocation path )
    {
        // Null for a location never updated; otherwise a read-only view over the stored list.
        final List changeItems = (List)entriesByPath.get( path );
        return changeItems != null ? Collections.unmodifiableList( changeItems ) : null;
    }

    public synchronized void remove( final RepoLocation path )
    {
        entriesByPath.remove( path );
        revisionsByPath.remove( path );
        // Only cleared here, not rebuilt from the remaining locations.
        changes = null;
        multiplePaths = hasMultipleKeys( entriesByPath );
        copySourcesPresent = hasCopySourcesIn( entriesByPath );
    }

    public synchronized void update( final RepoLocation localContext, final List logEntries,
            RepositoryUrl path, ClientContext clientInfo )
    {
        final List changeItems = new ArrayList();
        for ( final Iterator iterator = logEntries.iterator(); iterator.hasNext(); )
        {
            final RawLogEntry rawLogEntry = (RawLogEntry)iterator.next();
            // Entries for which create() returns null are dropped, so the stored list can be
            // shorter than logEntries.
            final ChangeItem2 changeItem2 = ChangeItem2.create(rawLogEntry, localContext, path,
                    clientInfo);
            if ( changeItem2 != null )
                changeItems.add( changeItem2 );
        }

        Collections.sort( changeItems, new ChangeComparator( this ) );

        // Both maps are written under the same key, which replaces any earlier data for that
        // location.
        revisionsByPath.put( localContext, path );
        entriesByPath.put( localContext, changeItems );
        // Rebuilt from every stored location, the one just added included, then sorted with the
        // same comparator.
        changes = new ArrayList();
        for ( final Iterator iterator1 = entriesByPath.keySet().iterator(); iterator1.hasNext(); )
        {
            final RepoLocation localPath = (RepoLocation)iterator1.next();
            final List localChanges = (List)entriesByPath.get( localPath );
            changes.addAll( localChanges );
        }

        Collections.sort( changes, new ChangeComparator( this ) );

        multiplePaths = hasMultipleKeys( entriesByPath );
        copySourcesPresent = hasCopySourcesIn( entriesByPath );
    }

    public synchronized RepositoryUrl getRevision( final RepoLocation localContext )
    {
        return (RepositoryUrl)revisionsByPath.get( localContext );
    }

    public synchronized long getHeadRevision( final RepoLocation localContext )
    {
        final List changeItems = (List)entriesByPath.get( localContext );
        // Takes the revision of the item that ChangeComparator sorted last; an unknown location or
        // an empty list gives 0.
        return changeItems != null && !changeItems.isEmpty() ? ( (ChangeItem2)changeItems.get( changeItems.size() - 1 ) )
                .getRevision()
                : 0;
    }

    /**
     * Counts the stored locations and reports true once there are two or more.
     */
    private static boolean hasMultipleKeys( final Map paths )
    {
        int keyCount = 0;
        for ( final Iterator iterator = paths.keySet().iterator(); iterator.hasNext(); )
        {
            final RepoLocation localPath = (RepoLocation)iterator.next();
            final List list = (List)paths.get( localPath );
            if ( list.size() >= 0 )
            {
                keyCount++;
            }
        }

        return keyCount > 1;
    }

    /**
     * Stops at the first item with a non-null copy source; empty lists are skipped.
     */
    private static boolean hasCopySourcesIn( final Map paths )
    {
        for ( final Iterator iterator = paths.keySet().iterator(); iterator.hasNext(); )
        {
            final RepoLocation localPath = (RepoLocation)iterator.next();
            final List changeItems = (List)paths.get( localPath );
            if ( !changeItems.isEmpty() )
                for ( final Iterator iterator1 = changeItems.iterator(); iterator1.hasNext(); )
                {
                    final ChangeItem2 changeItem2 = (ChangeItem2)iterator1.next();
                    if ( changeItem2.getCopySource() == null )
                        continue;
                    return true;
                }

        }

        return false;
    }
}
