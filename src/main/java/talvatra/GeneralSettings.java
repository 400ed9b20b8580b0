/*
 * Holds the general settings: an editor registry, a lazily created DirectoryCommand, and a limit
 * on how many files open at once, kept between 1 and 100. writeTo and readFrom persist these three
 * under fixed keys. Reading routes the limit through the setter, so stored values are clamped too.
 */
package talvatra;

public final class GeneralSettings implements Copyable
{
  private final EditorRegistry editors = new EditorRegistry();
  private DirectoryCommand directoryCommand;
  private int maxFilesToOpen = 10;

  /**
   * Gives an instance with an empty editor registry; createWithDefaults adds the registry's
   * defaults.
   */
  public static Copyable create()
  {
    return new GeneralSettings();
  }

  public static GeneralSettings createWithDefaults()
  {
    GeneralSettings gs = new GeneralSettings();
    gs.editors.addDefaults();
    return gs;
  }

  private GeneralSettings()
  {
  }

  public EditorRegistry getEditors()
  {
    return this.editors;
  }

  public DirectoryCommand getDirectoryCommand()
  {
    // Created on first use, so writeTo always has a command object to write.
    if (this.directoryCommand == null)
      this.directoryCommand = new DirectoryCommand();
    return this.directoryCommand;
  }

  public Editor findEditor(String path)
  {
    return this.editors.find(path);
  }

  public int getMaxFilesToOpen()
  {
    return this.maxFilesToOpen;
  }

  public void setMaxFilesToOpen(int maxFiles)
  {
    // Example: 0 becomes 1 and 250 becomes 100.
    this.maxFilesToOpen = MathUtils.clamp(1, maxFiles, 100);
  }

  public void writeTo(SettingsWriter writer)
  {
    if (writer == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    writer.writeList("editorList", this.editors.getEditorList());
    writer.writeObject("directoryCommand", getDirectoryCommand());
    writer.writeInt("maximumNumberOfFilesToOpenAtOnce", this.maxFilesToOpen);
  }

  public void readFrom(Reader reader)
    throws ReadException
  {
    if (reader == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    reader.readList("editorList", this.editors.getEditorList());
    // readObject and readInt receive the current command and limit as their fallback arguments.
    this.directoryCommand = ((DirectoryCommand)reader.readObject("directoryCommand", getDirectoryCommand()));
    setMaxFilesToOpen(reader.readInt("maximumNumberOfFilesToOpenAtOnce", this.maxFilesToOpen));
  }
}
