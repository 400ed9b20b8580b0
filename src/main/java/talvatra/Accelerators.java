/*
 * Holds the keyboard shortcut for each of fifteen windows or features and stores them in the
 * accelerators.xml file resolved by TempFiles. The constructor seeds every shortcut from the key
 * value that the SettingsSource gives for it. save and load write and read each shortcut as an
 * AcceleratorBinding under a fixed path name, paired with that same source key. The static load
 * reads the file through Serializer with the registry from buildRegistry, and falls back to a
 * fresh default instance when reading fails with one of the caught errors. saveToFile writes the
 * current instance back through the same registry.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

final public class Accelerators implements Copyable {

  /**
   * Supplies the default key for each shortcut: save and load pass these keys into every binding,
   * and buildRegistry hands the source to the factory.
   */
  private final SettingsSource source;

  /**
   * Logger handed to ErrorReporter when the file is missing or corrupt.
   */
  private static final Logger preferences;

  /**
   * One file shared by every instance: load reads it and saveToFile overwrites it.
   */
  private static final File file = TempFiles.resolveFile("accelerators.xml");

  /**
   * Each field is assigned once in the constructor; load passes these same objects to
   * AcceleratorBinding.set rather than reassigning the fields.
   */
  private final Accelerator annotate;
  private final Accelerator changeReport;
  private final Accelerator compare;
  private final Accelerator compareProperties;
  private final Accelerator conflictSolver;

  private final Accelerator mainFrame;
  private final Accelerator log;
  private final Accelerator revisionGraph;
  private final Accelerator fileEditor;
  private final Accelerator serverOutput;
  private final Accelerator dryMerge;
  private final Accelerator applyPatch;
  private final Accelerator compareUrls;
  private final Accelerator repositoryBrowser;
  private final Accelerator transactionFrame;

  static {
    preferences = LoggerFactory.getLogger("talvatra.preferences");
  }

  /**
   * Other exceptions, including unchecked ones other than ClassCastException, reach the caller.
   */
  public static Accelerators load(@NotNull Set knownFiles, @NotNull SettingsSource source) {
    try {
      final XmlDocument document = Serializer.fromFile(file);
      final Registry2 registry = buildRegistry(source);
      // The cast throws ClassCastException if the file's root object is another registered type,
      // and that case is reported as a corrupt file, just like a read error.
      return (Accelerators) Serializer.read(document, registry, XmlSerializerOptions.defaults());
    } catch (ClassCastException e) {
      // knownFiles is passed on only in the corrupt-file cases; the missing-file report does not
      // get it.
      ErrorReporter.reportCorruptFile(e, file, preferences, knownFiles);
    } catch (ReadException e) {
      ErrorReporter.reportCorruptFile(e, file, preferences, knownFiles);
    } catch (ConfigException e) {
      ErrorReporter.reportCorruptFile(e, file, preferences, knownFiles);
    } catch (FileNotFoundException e) {
      ErrorReporter.reportMissingFile(e, file, preferences);
    }

    // Reached only after one of the four caught errors; the fresh instance carries the source's
    // default keys.
    return new Accelerators(source);
  }

  /**
   * Returns the builder itself, typed as Registry2. The factory captures source, so instances it
   * creates take their defaults from the same settings, and AcceleratorBinding adds its own
   * entries for the nested bindings that save writes.
   */
  public static Registry2 buildRegistry(@NotNull SettingsSource source) {
    final RegistryBuilder registryBuilder = new RegistryBuilder();
    registryBuilder.register("AllAccelerators", Accelerators.class, new AcceleratorsFactory(source));

    AcceleratorBinding.register(registryBuilder);

    return registryBuilder;
  }

  /**
   * With no stored bindings applied, every shortcut equals its default key value from source.
   */
  Accelerators(@NotNull SettingsSource source) {
    this.source = source;
    
    annotate = new Accelerator(source.annotate().key().value());
    compare = new Accelerator(source.compare().key().value());
    compareUrls = new Accelerator(source.compareUrls().key().value());
    compareProperties = new Accelerator(source.compareProperties().key().value());
    conflictSolver = new Accelerator(source.conflictSolver().key().value());
    dryMerge = new Accelerator(source.dryMerge().key().value());
    fileEditor = new Accelerator(source.fileEditor().key().value());
    log = new Accelerator(source.log().key().value());
    applyPatch = new Accelerator(source.applyPatch().key().value());
    mainFrame = new Accelerator(source.mainFrame().key().value());
    repositoryBrowser = new Accelerator(source.repositoryBrowser().key().value());
    changeReport = new Accelerator(source.changeReport().key().value());
    revisionGraph = new Accelerator(source.revisionGraph().key().value());
    serverOutput = new Accelerator(source.serverOutput().key().value());
    transactionFrame = new Accelerator(source.transactionFrame().key().value());
  }

  public Accelerator annotate() {
    return annotate;
  }

  public Accelerator changeReport() {
    return changeReport;
  }

  public Accelerator compare() {
    return compare;
  }

  public Accelerator compareProperties() {
    return compareProperties;
  }

  public Accelerator conflictSolver() {
    return conflictSolver;
  }

  public Accelerator fileEditor() {
    return fileEditor;
  }

  public Accelerator mainFrame() {
    return mainFrame;
  }

  public Accelerator repositoryBrowser() {
    return repositoryBrowser;
  }

  public Accelerator log() {
    return log;
  }

  public Accelerator revisionGraph() {
    return revisionGraph;
  }

  public Accelerator serverOutput() {
    return serverOutput;
  }

  public Accelerator dryMerge() {
    return dryMerge;
  }

  public Accelerator applyPatch() {
    return applyPatch;
  }

  public Accelerator compareUrls() {
    return compareUrls;
  }
  
  public Accelerator transactionFrame() {
    return transactionFrame;
  }

  /**
   * Serializes this instance with a registry rebuilt from source and overwrites the shared file,
   * passing the string held in path as the third argument. A ReadException is turned into
   * Assert.fail, while an IOException from writing reaches the caller.
   */
  public void saveToFile() throws IOException {
    try {
      final String path = "UTF-8";
      Serializer.writeToFile(
          Serializer.toDocument(this, "Accelerators", buildRegistry(source)),
          file,
          path
      );
    } catch (ReadException t) {
      Assert.fail(t);
    }
  }

  /**
   * A missing entry reads as null and leaves accelerator as it was built. Otherwise the stored
   * binding is applied to it together with defaultKey. A stored object of another type throws
   * ClassCastException here.
   */
  private static void loadAccelerator(
      Reader reader,
      String path,
      @NotNull Accelerator accelerator,
      AcceleratorKey defaultKey) {
    final AcceleratorBinding binding = (AcceleratorBinding) reader.readObject(path, null);
    if (binding != null) {
      binding.set(defaultKey, accelerator);
    }
  }

  private static void saveAccelerator(
      SettingsWriter writer,
      String path,
      Accelerator accelerator,
      AcceleratorKey defaultKey) {
    // Writes null when accelerator is null, which loadAccelerator treats as no binding.
    writer.writeObject(path, accelerator != null ? new AcceleratorBinding(accelerator, defaultKey) : null);
  }

  /**
   * Each path string here must match its counterpart in load exactly. For example, compareUrls
   * uses "compareUrlsAccelerator", without a trailing s, on both sides, and changing only one side
   * would lose that shortcut on the next read.
   */
  public void save(@NotNull SettingsWriter writer) {
    saveAccelerator(writer, "annotateAccelerators", annotate, source.annotate().key());
    saveAccelerator(writer, "changeReportAccelerators", changeReport, source.changeReport().key());
    saveAccelerator(writer, "compareAccelerators", compare, source.compare().key());
    saveAccelerator(writer, "comparePropertiesAccelerators", compareProperties, source.compareProperties().key());
    saveAccelerator(writer, "conflictSolverAccelerators", conflictSolver, source.conflictSolver().key());
    saveAccelerator(writer, "mainFrameAccelerators", mainFrame, source.mainFrame().key());
    saveAccelerator(writer, "logAccelerators", log, source.log().key());
    saveAccelerator(writer, "revisionGraphAccelerators", revisionGraph, source.revisionGraph().key());
    saveAccelerator(writer, "fileEditorAccelerators", fileEditor, source.fileEditor().key());
    saveAccelerator(writer, "serverOutputAccelerators", serverOutput, source.serverOutput().key());
    saveAccelerator(writer, "dryMergeAccelerators", dryMerge, source.dryMerge().key());
    saveAccelerator(writer, "applyPatchAccelerators", applyPatch, source.applyPatch().key());
    saveAccelerator(writer, "compareUrlsAccelerator", compareUrls, source.compareUrls().key());
    saveAccelerator(writer, "repositoryBrowserAccelerators", repositoryBrowser, source.repositoryBrowser().key());
    saveAccelerator(writer, "transactionFrameAccelerators", transactionFrame, source.transactionFrame().key());
  }

  /**
   * Shortcuts whose paths are absent keep their current values, so a file that lacks some entries
   * still loads and only the present entries change.
   */
  public void load(@NotNull Reader reader) {
    loadAccelerator(reader, "annotateAccelerators", annotate, source.annotate().key());
    loadAccelerator(reader, "changeReportAccelerators", changeReport, source.changeReport().key());
    loadAccelerator(reader, "compareAccelerators", compare, source.compare().key());
    loadAccelerator(
        reader,
        "comparePropertiesAccelerators",
        compareProperties,
        source.compareProperties().key()
    );
    loadAccelerator(
        reader,
        "conflictSolverAccelerators",
        conflictSolver,
        source.conflictSolver().key()
    );
    loadAccelerator(reader, "mainFrameAccelerators", mainFrame, source.mainFrame().key());
    loadAccelerator(reader, "logAccelerators", log, source.log().key());
    loadAccelerator(
        reader,
        "revisionGraphAccelerators",
        revisionGraph,
        source.revisionGraph().key()
    );
    loadAccelerator(reader, "fileEditorAccelerators", fileEditor, source.fileEditor().key());
    loadAccelerator(
        reader,
        "serverOutputAccelerators",
        serverOutput,
        source.serverOutput().key()
    );
    loadAccelerator(reader, "dryMergeAccelerators", dryMerge, source.dryMerge().key());
    loadAccelerator(reader, "applyPatchAccelerators", applyPatch, source.applyPatch().key());
    loadAccelerator(reader, "compareUrlsAccelerator", compareUrls, source.compareUrls().key());
    loadAccelerator(
        reader,
        "repositoryBrowserAccelerators",
        repositoryBrowser,
        source.repositoryBrowser().key()
    );
    loadAccelerator(
        reader,
        "transactionFrameAccelerators",
        transactionFrame,
        source.transactionFrame().key()
    );
  }
}
