/*
 * Keeps the known projects plus a set of working copies whose network-drive warning is suppressed,
 * and persists both to one XML file. load reads the file, drops projects with no roots and, while
 * the filter is disabled, trims multi-root projects to their first root; on read errors it returns
 * an empty list. add evicts listed projects with intersecting roots before adding. writeSettings
 * and readSettings extend the inherited serialization with the suppression set.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Persister of projects, i.e. holds previously used projects and writes/reads them to XML file.
 */
public final class ProjectList
  extends Selection<Project2>
  implements ProjectModel
{
  private static final File PROJECTS_FILE = TempFiles.resolveFile( "projects.xml" );
  private static final Logger log = LoggerFactory.getLogger( "talvatra.projects" );

  /**
   * Working copies the user chose not to be warned about again; File values compared by equality,
   * saved and restored through the settings methods below.
   */
  private final Set nonLocalWcRoots = new HashSet();

  /**
   * Returns the parsed list, or a fresh empty list once a corrupt or missing file has been
   * reported; other exceptions reach the caller.
   */
  public static ProjectList load( final Set statusConfirmer, final ApplicationSettings2 settings,
    final AuthManager filter )
  {
    try
    {
      final ProjectList projectList = (ProjectList) Serializer.read(
        Serializer.parse( PROJECTS_FILE ),
        ApplicationSettings.createSettings( settings ),
        XmlSerializerOptions.defaults()
      );

      // first remove projects without roots
      for ( final Project2 project : new ArrayList<Project2>( projectList.getItems() ) )
      {
        // Iterating over a copy of the items lets remove run inside the loop.
        if ( project.getRoots().getFiles().isEmpty() )
        {
          log.warn( "Project " + project.getName() + " has not root; will be removed from the project list now." );
          projectList.remove( project );
        }
      }

      // then keep only the first root of each project and back up the original file
      if ( !filter.isEnabled() )
      {
        // Trimming runs only while filter.isEnabled() is false; canOverwrite turns true only if
        // some project was trimmed, e.g. roots [a, b] become [a], and only then is a backup made.
        boolean canOverwrite = false;

        for ( final Project2 project : projectList.getItems() )
        {
          if ( project.getRoots().getFiles().size() > 1 )
          {
            final File firstRoot = (File) project.getRoots().getFiles().get( 0 );
            log.warn( "Retaining single root " + firstRoot + " for project " + project.getName() );
            project.setRoots( new FileSet( firstRoot ) );
            canOverwrite = true;
          }
        }

        if ( canOverwrite )
        {
          final String filePath = PROJECTS_FILE.getAbsolutePath();
          try
          {
            // The backup copies the file as it is on disk, next to it with the suffix
            // .multiple-roots; the trimmed list is not written here, and a failed copy is only
            // logged.
            final File destinationFile = new File( filePath + ".multiple-roots" );
            FileUtil.copy( PROJECTS_FILE, destinationFile );
            log.warn( "Original " + PROJECTS_FILE + " has been copied to " + destinationFile + "." );
          }
          catch ( IOException e )
          {
            log.warn( e.getMessage(), e );
          }
        }
      }

      return projectList;
    }
    catch ( final ReadException e )
    {
      ErrorReporter.reportCorruptFile( e, PROJECTS_FILE, log, statusConfirmer );
    }
    catch ( final ConfigException e )
    {
      ErrorReporter.reportCorruptFile( e, PROJECTS_FILE, log, statusConfirmer );
    }
    catch ( final FileNotFoundException e )
    {
      ErrorReporter.reportMissingFile( e, PROJECTS_FILE, log );
    }

    return new ProjectList();
  }

  @Override
  public void add( final Project2 project, final SelectionHandler selectionHandler )
  {
    // Every listed project whose roots intersect the new project's roots is removed first, so
    // adding a project for the same directory replaces the older entry.
    removeRoot( project.getRoots() );
    super.add( project, selectionHandler );
  }

  public boolean containsProject( final Project2 project )
  {
    // Compares by identity, so an equal but distinct Project2 instance is not reported as
    // contained.
    final List projects = getEntries().getAll();
    for ( final Iterator it = projects.iterator(); it.hasNext(); )
    {
      final Project2 p = (Project2) it.next();
      if ( p == project )
      {
        return true;
      }
    }
    return false;
  }

  public void save( final ApplicationSettings2 settings )
    throws IOException
  {
    try
    {
      Serializer.write(
        Serializer.toXml(
          this,
          "Projects",
          ApplicationSettings.createSettings( settings )
        ),
        PROJECTS_FILE,
        "UTF-8"
      );
    }
    catch ( ReadException e )
    {
      // I/O errors reach the caller, while a ReadException is treated as impossible.
      Assert.fail( e );
    }
  }

  public boolean shouldWarn( final File workingCopy )
  {
    return !nonLocalWcRoots.contains( workingCopy );
  }

  /**
   * Returns true only when the working copy was not already recorded, as HashSet.add reports.
   */
  public boolean markNotified( final File workingCopy )
  {
    return nonLocalWcRoots.add( workingCopy );
  }

  private boolean removeRoot( final FileSet roots )
  {
    final EntryList selection = getEntries();
    boolean isRemoved = false;

    for ( final Iterator it = selection.getAll().iterator(); it.hasNext(); )
    {
      final Project2 project2 = (Project2) it.next();
      if ( FileSet.intersects( roots, project2.getRoots() ) )
      {
        final boolean removed = selection.remove( project2 );
        Assert.isTrue( removed );
        isRemoved = true;
      }
    }
    return isRemoved;
  }

  @Override
  public void writeSettings( final SettingsWriter writer )
  {
    super.writeSettings( writer );
    Settings2.writeList( writer, "nonLocalWcRootsToNotWarnForAnymore", new ArrayList( nonLocalWcRoots ) );
  }

  @Override
  public void readSettings( final Reader reader )
    throws ReadException
  {
    super.readSettings( reader );
    final List list = new ArrayList();
    Settings2.readList( reader, "nonLocalWcRootsToNotWarnForAnymore", list );
    // Clearing first makes the read replace the set instead of merging with entries already
    // present.
    nonLocalWcRoots.clear();
    nonLocalWcRoots.addAll( list );
  }

}
