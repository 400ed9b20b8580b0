/*
 * Registers the commit command and decides whether it fits the current selection.
 * checkAvailability walks each root in the status cache. A root passes if its own state matches
 * the edition-dependent node and status flags, or if its parent's state does. execute gathers the
 * entries and queues a CommitTask through Initializer.invokeLater to open the commit dialog later.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CommitActionProvider implements CommandHandler
{
  public static void register( CommandServer hub )
  {
    hub.registerCommand( "commit",
                         new CommitActionProvider( hub.getContext() ),
                         Labels.menuText( "Commit" ), "Main" );
  }

  final EditionCheck editionCheck;
  private final Set nodeFlags;
  private final Set statusFlags;

  private CommitActionProvider( final EditionCheck editionCheck )
  {
    this.editionCheck = editionCheck;
    // Both flag sets come from one evaluation of the edition check at construction, so later
    // answers of the check do not change them.
    nodeFlags = CommitExecutor.nodeFlagsFor( editionCheck.check() );
    statusFlags = CommitExecutor.statusFlagsFor( editionCheck.check() );
  }

  public PromptAnswer checkAvailability( StatusCache statuscache )
  {
    boolean isLazy = true;
    boolean addOnly = false;
    List filestates = statuscache.getRoots();
    for ( Iterator iterator = filestates.iterator(); iterator.hasNext(); )
    {
      File file = ( File ) iterator.next();
      ResourceFilter filestate = statuscache.getFileState( file );
      if ( filestate.matches( nodeFlags, statusFlags ) )
      {
        addOnly = true;
        // Reduces to hasNode() || matches(empty node set, status flags without CONFLICTED). A
        // single directly matching root with no node that fails this test turns the answer from
        // QUICK to DEFAULT.
        isLazy &=
            filestate.hasNode()
            || !( filestate.hasNode()
                  || !filestate.matches( Collections.emptySet(),
                                         ConflictState.without( statusFlags, ConflictState.CONFLICTED ) ) );
      }
      else
      {
        // A root that fails the flags is still accepted when its parent directory matches them. A
        // root with no parent rejects the whole selection.
        file = file.getParentFile();
        if ( file == null )
        {
          return PromptAnswer.NO;
        }
        filestate = statuscache.getFileState( file );
        if ( !filestate.matches( nodeFlags, statusFlags ) )
        {
          return PromptAnswer.NO;
        }
      }
    }
    // At least one root must match directly. Roots accepted only through their parents, or an
    // empty root list, give NO.
    if ( !addOnly )
    {
      return PromptAnswer.NO;
    }
    else
    {
      return isLazy ? PromptAnswer.QUICK : PromptAnswer.DEFAULT;
    }
  }

  public void execute( StatusCache statuscache, SvnEnvironment deck,
                       Callback callback,
                       Project2 project,
                       Logger verboselogger )
  {
    List files = statuscache.getEntries( deck.getWorkingCopyLocator() );

    ParentWindow parent = deck.getParentWindow();
    Initializer.invokeLater( new CommitTask( this, deck, statuscache, files, project, parent ) );
  }

  static CompareHandler createCallback( final SvnEnvironment deck )
  {
    return new CommitCallback( deck );
  }

}
