/*
 * Links two revision editors so that a change in either is copied to the other.
 */
package talvatra;

/**
 * This class binds two revision editors.
 */
public class RevisionBinder
{
    public static void bind( final RevisionEditor source, final RevisionEditor target,
                             final boolean defaultToHead )
    {
        source.addListener( new RevisionSyncListener( source, target, defaultToHead ) );
        // The reverse listener always passes false, so only changes flowing from source to target
        // can keep HEAD.
        target.addListener( new RevisionSyncListener( target, source, false ) );
    }
}
