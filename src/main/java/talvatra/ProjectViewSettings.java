/*
 * Holds six view flags for a project view and stores each under a key equal to its field name.
 * Getters and setters read and write the fields directly, and writeSettings and readSettings use
 * the same keys.
 */
package talvatra;

/**
 * Class to track the view settings of a project view.
 */
public final class ProjectViewSettings
  implements Copyable
{
  /**
   * All flags default to true except viewIgnoredFiles, which starts false.
   */
  private boolean viewRecursive = true;
  private boolean viewUnversionedFiles = true;
  private boolean viewUnchangedFiles = true;
  private boolean viewRemoteChanged2 = true;
  private boolean viewAssignedToChangeSet = true;
  private boolean viewIgnoredFiles = false;

  public boolean getViewRecursive()
  {
    return viewRecursive;
  }

  public void setViewRecursive( boolean viewRecursive )
  {
    this.viewRecursive = viewRecursive;
  }

  public boolean getViewIgnoredFiles()
  {
    return viewIgnoredFiles;
  }

  public void setViewIgnoredFiles( boolean viewIgnoredFiles )
  {
    this.viewIgnoredFiles = viewIgnoredFiles;
  }

  public boolean getViewUnversionedFiles()
  {
    return viewUnversionedFiles;
  }

  public void setViewUnversionedFiles( boolean viewUnversionedFiles )
  {
    this.viewUnversionedFiles = viewUnversionedFiles;
  }

  public boolean getViewUnchangedFiles()
  {
    return viewUnchangedFiles;
  }

  public void setViewUnchangedFiles( boolean viewUnchangedFiles )
  {
    this.viewUnchangedFiles = viewUnchangedFiles;
  }

  public boolean getViewRemoteChanged2()
  {
    return viewRemoteChanged2;
  }

  public void setViewRemoteChanged2( boolean viewRemoteChanged2 )
  {
    this.viewRemoteChanged2 = viewRemoteChanged2;
  }

  public boolean getViewAssignedToChangeSet()
  {
    return viewAssignedToChangeSet;
  }

  public void setViewAssignedToChangeSet( boolean viewAssignedToChangeSet )
  {
    this.viewAssignedToChangeSet = viewAssignedToChangeSet;
  }

  /**
   * Keys are written in the same order in which readSettings reads them.
   */
  public void writeSettings( final SettingsWriter writer )
  {
    writer.writeBoolean( "viewRecursive", viewRecursive );
    writer.writeBoolean( "viewIgnoredFiles", viewIgnoredFiles );
    writer.writeBoolean( "viewUnversionedFiles", viewUnversionedFiles );
    writer.writeBoolean( "viewUnchangedFiles", viewUnchangedFiles );
    writer.writeBoolean( "viewRemoteChanged2", viewRemoteChanged2 );
    writer.writeBoolean( "viewAssignedToChangeSet", viewAssignedToChangeSet );
  }

  public void readSettings( final Reader reader )
    throws ReadException
  {
    // Each read passes the field's current value as the second argument, so a fresh object hands
    // the reader true for every flag except viewIgnoredFiles.
    viewRecursive = reader.readBoolean( "viewRecursive", viewRecursive );
    viewIgnoredFiles = reader.readBoolean( "viewIgnoredFiles", viewIgnoredFiles );
    viewUnversionedFiles = reader.readBoolean( "viewUnversionedFiles",
      viewUnversionedFiles );
    viewUnchangedFiles = reader.readBoolean( "viewUnchangedFiles", viewUnchangedFiles );
    viewRemoteChanged2 = reader.readBoolean( "viewRemoteChanged2", viewRemoteChanged2 );
    viewAssignedToChangeSet = reader.readBoolean( "viewAssignedToChangeSet", viewAssignedToChangeSet );
  }

}
