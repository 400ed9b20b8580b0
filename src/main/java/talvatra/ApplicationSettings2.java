/*
 * Holds the application-wide settings tree and reads and writes it as one settings.xml file
 * through Serializer. Reading and writing both use a registry that maps element names to classes
 * and factories. load starts from a default instance and replaces it with the parsed one when the
 * file reads. After reporting a corrupt or missing file it keeps the default, then builds the date
 * formatter and runs initialize. Most sections are created lazily by their getters, so their
 * fields stay null until they are read from the file or first requested. saveVersion writes the
 * whole tree back through writeTo.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ApplicationSettings2 implements Copyable {
  /**
   * Resolved once when the class is initialised; load and saveVersion both use this same file.
   */
  static final File settingsFile;

  static {
    settingsFile = TempFiles.resolveFile("settings.xml");
  }

  /**
   * Passed to ErrorReporter when the settings file is corrupt or missing, and used to log a
   * failure to create the user dictionary.
   */
  private static final Logger logger = LoggerFactory.getLogger("talvatra.preferences");
  /**
   * Set in the constructor and never reassigned; saveVersion builds its write registry from it.
   */
  private final FileResolver2 preferencesStorage;
  private String version;
  private StartupSettings startupSettings;
  private ProjectOpenSettings projectSettings;
  private GeneralSettings2 uiSettings;
  private DialogSettings windowBounds;
  private AllActionSettings actionSettings;
  private UpdateCheckSettings updateCheckSettings;
  private LicenseSettings licenseSettings;
  private DateFormatSettings dateFormatSettings;
  private ColumnContext dateFormatter;
  private TextComponentSettings textComponentSettings;
  private DefaultViewSettings defaultViewSettings;
  private TransactionSettings transactionSettings;
  private PatchUrlsSettings patchUrlsSettings;
  private SpellCheckSettings spellCheckSettings;
  private ProxyConfig svnserveSettings;
  private ShellIntegrationSettings shellIntegrationSettings;
  private HelpConfiguration helpConfiguration;
  private SettingsRegistry pluginsPreferences;
  private SuDebugSettings debugSettings;

  /**
   * Only set by readFrom and has no lazy default, so getBinaryExtensions returns null when the
   * file had no such entry.
   */
  private String binaryExtensions;


  /**
   * Always returns a usable instance: the fresh one built on a PathResolver for the installation
   * is kept when reading fails. ReadException and ConfigException are reported as a corrupt file
   * and FileNotFoundException as a missing one; any other exception leaves this method. The files
   * set is only passed on to the corrupt-file report.
   */
  public static ApplicationSettings2 load(Set files, Installation installation, FileMonitor monitor) {
    PathResolver pathResolver = new PathResolver(installation);
    ApplicationSettings2 result = new ApplicationSettings2(pathResolver);
    try {
      // The registry's Preferences entry creates the root object, so the parsed instance gets the
      // same path resolver as the default one.
      result =
        (ApplicationSettings2) Serializer.read(
          Serializer.openFile(settingsFile),
          createRegistry(pathResolver),
          XmlSerializerOptions.create());

    } catch (ReadException e) {
      // Both parse failures are handled the same way, and result still holds the default instance
      // made before the try.
      ErrorReporter.reportCorruptFile(e, settingsFile, logger, files);
    } catch (ConfigException e) {
      ErrorReporter.reportCorruptFile(e, settingsFile, logger, files);
    } catch (FileNotFoundException e) {
      ErrorReporter.reportMissingFile(e, settingsFile, logger);
    }
    // Must run before initialize and before any getDateFormatter call, since the formatter is
    // built only here. It also creates a default DateFormatSettings when the file had none.
    result.initDateFormatter();
    // Runs for both a parsed and a default instance, so dictionaries and action monitoring are set
    // up even after a read failure.
    result.initialize(installation, monitor);
    return result;
  }

  /**
   * Builds the name-to-type map that is shared by reading and writing. register binds an element
   * name to a class and a factory, while add merges ready-made descriptors from other settings
   * types. The resolver reaches only the Preferences factory and the spell-check descriptor.
   */
  public static Registry createRegistry(FileResolver2 pathResolver) {
    RegistryBuilder registryBuilder = new RegistryBuilder();
    registryBuilder.add(new PreferencesDefaults());
    registryBuilder.add(UpdateCheckSettings.create());
    registryBuilder.add(SpellCheckSettings.create(pathResolver));
    registryBuilder.add(LicenseSettings.create());
    registryBuilder.add(TransactionSettings.createRegistry());
    registryBuilder.add(PatchUrlsSettings.create());
    registryBuilder.add(talvatra.SettingsRegistry.buildRegistry());
    // Root element: its factory gives each ApplicationSettings2 it creates the resolver passed to
    // this method.
    registryBuilder.register("Preferences", ApplicationSettings2.class, new PreferencesSettingsFactory(pathResolver));
    registryBuilder.register("ProjectSettings", ProjectOpenSettings.class, new ProjectSettingsFactory());
    registryBuilder.register("UiSettings", GeneralSettings2.class, new GeneralSettings2Factory());
    // This entry uses the no-argument constructor directly as its factory instead of a separate
    // factory class.
    registryBuilder.register("RevisionTableSettings", RevisionTableSettings.class, RevisionTableSettings::new);
    registryBuilder.register("WindowBounds", DialogSettings.class, new WindowBoundsFactory());
    registryBuilder.register("Bounds", Bounds.class, new BoundsFactory());
    registryBuilder.register("ExpanderBounds", ExpanderBounds.class, new ExpanderBoundsFactory());
    registryBuilder.register("LogBounds", LogSplitSettings.class, new LogBoundsFactory());
    registryBuilder.register("MergeBounds", MergeBounds.class, new MergeBoundsFactory());
    registryBuilder.register("HelpConfiguration", HelpConfiguration.class, new HelpConfigurationFactory());
    registryBuilder.register("AllActionSettings", AllActionSettings.class, new ActionSettingsFactory());
    registryBuilder.register("ChangeReportSettings", ChangeReportSettings.class, new ChangeReportSettingsFactory());
    registryBuilder.register("CheckoutSettings", CheckoutSettings.class, new CheckoutSettingsFactory());
    registryBuilder.register("RefreshSettings", StatusCacheSettings.class, new RefreshSettingsFactory());
    registryBuilder.register("StartupSettings", StartupSettings.class, new StartupSettingsFactory());
    registryBuilder.register("OpenSettings", GeneralSettings.class, new OpenSettingsFactory());
    registryBuilder.register("CommitSettings", CommitSettings2.class, new CommitSettingsFactory());
    registryBuilder.register("RelocateSettings", RelocationHistory.class, new RelocateSettingsFactory());
    registryBuilder.add(RevisionGraphSettings2.createDescriptor());
    registryBuilder.register("RelocateFromTo", UrlPair.class, new RelocateFromToFactory());
    registryBuilder.register("LogSettings", LogOptions.class, new LogSettingsFactory());
    registryBuilder.register("LogStartSettings", RangeSettings.class, new LogStartSettingsFactory());
    registryBuilder.register("AnnotateSettings", AnnotateSettings.class, new AnnotateSettingsFactory());
    registryBuilder.register("DateFormatSettings", DateFormatSettings.class, new DateFormatSettingsFactory());
    registryBuilder.register("SvnserveSettings", ProxyConfig.class, new SvnserveSettingsFactory());
    registryBuilder.register("ShellIntegrationSettings", ShellIntegrationSettings.class, new ShellIntegrationSettingsFactory());
    registryBuilder.register("SuDebugSettings", SuDebugSettings.class, new SuDebugSettingsFactory());
    registryBuilder.add(CompareSettings2.buildRegistry());
    registryBuilder.add(ShortcutSettingsFactory.create());
    registryBuilder.add(MergeSettingsFactory.create());
    registryBuilder.add(PatchSettingsFactory.create());
    registryBuilder.add(ConnectionSettingsFactory.create());
    registryBuilder.add(TextComponentSettings.create());
    registryBuilder.add(DefaultViewSettings.createWithDefaults());
    registryBuilder.add(ProxySettingsFactory.create());
    ExportBackupSettings.registerSettings(registryBuilder);
    registryBuilder.register("EditFileSettings", new EditFileSettingsFactory());
    registryBuilder.registerIgnored("OpenFileSettings"); // Just ignored...
    registryBuilder.registerIgnored("ScTextSettings");
    registryBuilder.registerIgnored("ScActionSettings");
    return registryBuilder;
  }

  /**
   * Package-private; instances come from load or from PreferencesSettingsFactory during reading.
   * Every section field starts null.
   */
  ApplicationSettings2(@NotNull FileResolver2 preferencesStorage) {
    this.preferencesStorage = preferencesStorage;
  }

  /**
   * Stores "0" when no version was read, so a later writeTo carries that value instead of null.
   */
  public String getVersion() {
    if (version == null) {
      version = "0";
    }
    if (version == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return version;
  }

  /**
   * Like the other section getters, creates a default object on the first call and keeps it in the
   * field. Callers and a later writeTo therefore share the same instance.
   */
  public HelpConfiguration getHelpConfiguration() {
    if (helpConfiguration == null) {
      helpConfiguration = new HelpConfiguration();
    }
    if (helpConfiguration == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return helpConfiguration;
  }

  public DateFormatSettings getDateFormatSettings() {
    if (dateFormatSettings == null) {
      dateFormatSettings = new DateFormatSettings();
    }
    if (dateFormatSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return dateFormatSettings;
  }

  public ColumnContext getDateFormatter() {
    Assert.notNull(dateFormatter);
    if (dateFormatter == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return dateFormatter;
  }

  public TextComponentSettings getTextComponentSettings() {
    if (textComponentSettings == null) {
      textComponentSettings = new TextComponentSettings();
    }
    if (textComponentSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return textComponentSettings;
  }

  public DefaultViewSettings getDefaultViewSettings() {
    if (defaultViewSettings == null) {
      defaultViewSettings = new DefaultViewSettings();
    }
    if (defaultViewSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return defaultViewSettings;
  }

  public TransactionSettings getTransactionSettings() {
    if (transactionSettings == null) {
      transactionSettings = new TransactionSettings();
    }
    if (transactionSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return transactionSettings;
  }

  public SpellCheckSettings getSpellCheckSettings() {
    if (spellCheckSettings == null) {
      spellCheckSettings = new SpellCheckSettings();
    }
    if (spellCheckSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return spellCheckSettings;
  }

  public ProxyConfig getSvnserveSettings() {
    if (svnserveSettings == null) {
      svnserveSettings = new ProxyConfig();
    }
    if (svnserveSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return svnserveSettings;
  }

  public ShellIntegrationSettings getShellIntegrationSettings() {
    if (shellIntegrationSettings == null) {
      shellIntegrationSettings = new ShellIntegrationSettings();
    }
    if (shellIntegrationSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return shellIntegrationSettings;
  }

  public String getBinaryExtensions() {
    return binaryExtensions;
  }

  public SettingsRegistry getPluginsPreferences() {
    if (pluginsPreferences == null) {
      pluginsPreferences = new talvatra.SettingsRegistry();
    }
    if (pluginsPreferences == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return pluginsPreferences;
  }

  public FileResolver2 getPreferencesStorage() {
    FileResolver2 storage = preferencesStorage;
    if (storage == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return storage;
  }

  public StartupSettings getStartupSettings() {
    if (startupSettings == null) {
      startupSettings = new StartupSettings();
    }
    if (startupSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return startupSettings;
  }

  public ProjectOpenSettings getProjectSettings() {
    if (projectSettings == null) {
      projectSettings = new ProjectOpenSettings();
    }
    if (projectSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return projectSettings;
  }

  public GeneralSettings2 getUiSettings() {
    if (uiSettings == null) {
      uiSettings = new GeneralSettings2();
    }
    if (uiSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return uiSettings;
  }

  public LicenseSettings getLicenseSettings() {
    if (licenseSettings == null) {
      licenseSettings = new LicenseSettings();
    }
    if (licenseSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return licenseSettings;
  }

  public DialogSettings getWindowBounds() {
    if (windowBounds == null) {
      windowBounds = new DialogSettings();
    }
    if (windowBounds == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return windowBounds;
  }

  public AllActionSettings getActionSettings() {
    if (actionSettings == null) {
      actionSettings = new AllActionSettings();
    }
    if (actionSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return actionSettings;
  }

  public UpdateCheckSettings getUpdateCheckSettings() {
    if (updateCheckSettings == null) {
      updateCheckSettings = new UpdateCheckSettings();
    }
    if (updateCheckSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return updateCheckSettings;
  }

  public SuDebugSettings getDebugSettings() {
    if (debugSettings == null) {
      debugSettings = new SuDebugSettings();
    }
    if (debugSettings == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return debugSettings;
  }

  /**
   * Sets the version first so that it is part of the written tree. Then it serializes the whole
   * object under the root name TalvaTra-Settings and writes it as UTF-8 to settingsFile. An
   * IOException from writing reaches the caller; a ReadException goes to Assert.unexpected.
   */
  public void saveVersion(String version) throws IOException {
    this.version = version;
    try {
      Serializer.writeFile(
          Serializer.write(this, "TalvaTra-Settings", createRegistry(preferencesStorage)),
          settingsFile,
          "UTF-8"
      );
    } catch (ReadException e) {
      Assert.unexpected(e);
    }
  }

  /**
   * Order matters: dictionaries are set up before the spell-check step, and the action settings,
   * created if absent, are given the file monitor last.
   */
  private void initialize(Installation installation, FileMonitor monitor) {
    loadDictionaries(installation);
    configureSpellCheck();
    getActionSettings().applyMonitor(monitor);
  }

  /**
   * Skips only when spell-check settings were read and are disabled; with no spellCheck entry in
   * the file it proceeds as if spell checking were enabled.
   */
  private void loadDictionaries(Installation installation) {
    // check if spelling is enabled
    if (spellCheckSettings != null && !spellCheckSettings.isEnabled()) return;
    // Returns early unless the bundled en_US dictionary exists as a file under the installation
    // directory.
    File dictionary = new File(installation.getInstallationDirectory(), "dictionaries/en_US.dic");
    if (!dictionary.isFile()) return;
    SpellDictionary spellDictionary = new SpellDictionary();
    spellDictionary.load(dictionary);
    spellDictionary.setLanguage("en_US");

    // The user word list lives in the settings directory and is created empty when missing. A
    // creation failure is only logged, and the user dictionary is then left unset.
    File userDictionary = new File(installation.getSettingsDirectory(), "my-words.dic");
    if (!userDictionary.exists()) {
      try {
        userDictionary.createNewFile();
      } catch (IOException e) {
        logger.error("Could not create " + userDictionary.getAbsolutePath(), e);
      }
    }

    // A new SpellCheckSettings replaces whatever was read. It holds the bundled dictionary as both
    // the only available dictionary and the active one.
    spellCheckSettings = new SpellCheckSettings();
    if (userDictionary.isFile()) {
      spellCheckSettings.setUserDictionary(userDictionary);
    }

    spellCheckSettings.setDictionaries(Collections.singleton(spellDictionary));
    spellCheckSettings.setDictionary(spellDictionary);
  }

  private void configureSpellCheck() {
   // getActionSettings creates the action settings if the file had none. Nothing in the program
   // holds the key bindings that the rest of this chain reset, so only the creation is kept.
   getActionSettings();
  }

  /**
   * Copies the date-time, time and date formats and the pattern from the date format settings into
   * a DateFormatColumnContext that also keeps this object.
   */
  private void initDateFormatter() {
    DateFormatSettings dateFormat = getDateFormatSettings();
    DateFormat format = dateFormat.getDateTimeFormat();
    DateFormat timeFormat = dateFormat.getTimeFormat();
    DateFormat dfm = dateFormat.getDateFormat();
    String pattern = dateFormat.getPattern();
    dateFormatter = new DateFormatColumnContext(this, format, dfm, timeFormat, pattern);
  }

  /**
   * Writes the raw fields, not the getters, so sections never read or requested are passed as
   * null. debugSettings is written only when SuDebugSettings.isAvailable() holds.
   */
  public void writeTo(@NotNull SettingsWriter writer) {
    writer.writeString("version", version);
    writer.writeObject("startup", startupSettings);
    writer.writeObject("project", projectSettings);
    writer.writeObject("uiSettings", uiSettings);
    writer.writeObject("windowBounds", windowBounds);
    writer.writeObject("action", actionSettings);
    writer.writeObject("updateCheck", updateCheckSettings);
    writer.writeObject("helpConfiguration", helpConfiguration);
    writer.writeObject("license", licenseSettings);
    writer.writeObject("transactionSettings", transactionSettings);
    writer.writeObject("globalPatchUrlsSettings", patchUrlsSettings);
    writer.writeObject("spellCheck", spellCheckSettings);
    writer.writeObject("svnserve", svnserveSettings);
    writer.writeObject("shellIntegration", shellIntegrationSettings);
    writer.writeObject("dateFormat", dateFormatSettings);
    writer.writeObject("globalTextComponentSettings", textComponentSettings);
    writer.writeObject("defaultViewSettings", defaultViewSettings);
    writer.writeObject("pluginsPreferences", pluginsPreferences);
    if (SuDebugSettings.isAvailable()) writer.writeObject("debugSettings", debugSettings);
  }

  /**
   * The second argument of each read is the value kept when the key is absent: some sections fall
   * back to null, others to the field's current value. On an instance fresh from
   * PreferencesSettingsFactory both are null, so the difference only shows when readFrom runs on
   * an object that already holds sections.
   */
  public void readFrom(@NotNull Reader reader) {
    version = reader.readString("version", version);
    startupSettings = (StartupSettings)reader.readObject("startup", null);
    projectSettings = (ProjectOpenSettings)reader.readObject("project", null);
    uiSettings = (GeneralSettings2)reader.readObject("uiSettings", uiSettings);
    windowBounds = (DialogSettings)reader.readObject("windowBounds", null);
    actionSettings = (AllActionSettings)reader.readObject("action", null);
    updateCheckSettings = (UpdateCheckSettings)reader.readObject("updateCheck", null);
    helpConfiguration = (HelpConfiguration)reader.readObject("helpConfiguration", null);
    licenseSettings = (LicenseSettings)reader.readObject("license", null);
    transactionSettings = (TransactionSettings)reader.readObject("transactionSettings", transactionSettings);
    patchUrlsSettings = (PatchUrlsSettings)reader.readObject("globalPatchUrlsSettings", patchUrlsSettings);
    spellCheckSettings = (SpellCheckSettings)reader.readObject("spellCheck", spellCheckSettings);
    svnserveSettings = (ProxyConfig)reader.readObject("svnserve", svnserveSettings);
    shellIntegrationSettings = (ShellIntegrationSettings)reader.readObject("shellIntegration", shellIntegrationSettings);
    dateFormatSettings = (DateFormatSettings)reader.readObject("dateFormat", null);
    binaryExtensions = reader.readString("binaryExtensions", binaryExtensions);
    textComponentSettings = (TextComponentSettings)reader.readObject("globalTextComponentSettings", null);
    defaultViewSettings = (DefaultViewSettings)reader.readObject("defaultViewSettings", null);
    pluginsPreferences = (talvatra.SettingsRegistry)reader.readObject("pluginsPreferences", pluginsPreferences);
    debugSettings = (SuDebugSettings)reader.readObject("debugSettings", debugSettings);
  }
}
