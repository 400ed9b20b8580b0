/*
 * Holds the application's settings groups, creating each one lazily. It saves and restores them by
 * key through a writer and reader pair, and copies working-copy options onto an SVN client.
 * createSettings builds the registry that links stored names to the classes and factories used to
 * rebuild these objects, including a whole ApplicationSettings under "Settings" built with the
 * same context. Each getter creates its group on the first call and returns that same instance
 * afterwards. writeTo reads the fields directly, so a group that was never requested or read back
 * is written as null. applyTo goes through getActionSettings, so calling it also creates that
 * group.
 */
package talvatra;

import java.util.Arrays;

public final class ApplicationSettings implements Copyable {
    /**
     * Passed to ProjectSettings when the action settings are first created; it is non-null once
     * the constructor returns.
     */
    private final ApplicationSettings2 context;
    /**
     * The six group fields start null and are filled only by their getters on first use or by
     * readFrom.
     */
    private TextFileSettings textFileSettings;
    private TransactionSettings transactionSettings;
    private ProjectSettings actionSettings;
    private ProjectUiSettings uiSettings;
    private TagBrowserSettings tagBrowserSettings;
    private SettingsRegistry pluginSettings;

    /**
     * Merges the registries of the other settings classes, then adds named entries that link a
     * stored name to a class and a factory. Only the "Settings", "ProjectUISettings",
     * "ActionSettings" and "WorkingCopySettings" factories receive the context; the others take no
     * arguments. A null context throws IllegalArgumentException before anything is built.
     */
    public static Registry createSettings(ApplicationSettings2 context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            RegistryBuilder registry = new RegistryBuilder();
            registry.add(CommonSettingsTypes.createRegistry());
            registry.add(ViewSettingsTypes.createRegistry());
            registry.add(DialogSettingsTypes.createRegistry());
            registry.add(ToolSettingsTypes.createRegistry());
            registry.add(TransactionSettings.createRegistry());
            registry.add(SettingsRegistry.buildRegistry());
            // Under "Settings" the registry can rebuild a whole ApplicationSettings through
            // ApplicationSettingsFactory, which passes on the same context given here.
            registry.register("Settings", ApplicationSettings.class, new ApplicationSettingsFactory(context));
            registry.registerFactory("ProjectUISettings", new SettingsTaskFactory(context));
            // "TableColumnSorting" goes through ignore, with no class or factory, unlike the
            // entries around it.
            registry.ignore("TableColumnSorting");
            registry.registerFactory("RepositoryLayout", new DefaultTaskFactory());
            registry.register("TextFileSettings", TextFileSettings.class, new BlankTaskFactory());
            registry.register("ActionSettings", ProjectSettings.class, new ProjectTaskFactory(context));
            registry.register("CommitSettings", CommitSettings3.class, new ScanTaskFactory());
            registry.register("LogSettings", LogOptions.class, new CommitTaskFactory());
            registry.register("LogStartSettings", RangeSettings.class, new UpdateTaskFactory());
            registry.register("AnnotateSettings", AnnotateSettings.class, new ImportTaskFactory());
            registry.add(RevisionGraphSettings.createRegistry());
            registry.register("RefreshSettings", ScanRootSettings.class, new RefreshSettingsFactory());
            registry.register("WorkingCopySettings", WorkingCopySettings.class, new WorkingCopySettingsFactory(context));
            registry.register("TagBrowserSettings", TagBrowserSettings.class, new TagBrowserSettingsFactory());
            registry.add(ProjectUiSettings.createDescriptor());
            registry.add(ExportBackupSettings.createSettingsRegistry());
            if (registry == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return registry;
            }
        }
    }

    /**
     * Only stores the context; every settings group is created later, by a getter or by readFrom.
     */
    public ApplicationSettings(ApplicationSettings2 context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.context = context;
        }
    }

    /**
     * On the first call this creates ProjectSettings with the stored context and keeps it. Later
     * calls, applyTo and writeTo all see that same instance.
     */
    public ProjectSettings getActionSettings() {
        if (this.actionSettings == null) {
            this.actionSettings = new ProjectSettings(this.context);
        }

        ProjectSettings actionSettings = this.actionSettings;
        if (actionSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return actionSettings;
        }
    }

    /**
     * Uses the same lazy pattern as getActionSettings, but builds the group with no arguments. The
     * text-file, UI, tag-browser and plugin getters below work the same way.
     */
    public TransactionSettings getTransactionSettings() {
        if (this.transactionSettings == null) {
            this.transactionSettings = new TransactionSettings();
        }

        TransactionSettings transactionSettings = this.transactionSettings;
        if (transactionSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return transactionSettings;
        }
    }

    public TextFileSettings getTextFileSettings() {
        if (this.textFileSettings == null) {
            this.textFileSettings = new TextFileSettings();
        }

        TextFileSettings textFileSettings = this.textFileSettings;
        if (textFileSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return textFileSettings;
        }
    }

    public ProjectUiSettings getUiSettings() {
        if (this.uiSettings == null) {
            this.uiSettings = new ProjectUiSettings();
        }

        ProjectUiSettings uiSettings = this.uiSettings;
        if (uiSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return uiSettings;
        }
    }

    public TagBrowserSettings getTagBrowserSettings() {
        if (this.tagBrowserSettings == null) {
            this.tagBrowserSettings = new TagBrowserSettings();
        }

        TagBrowserSettings tagBrowserSettings = this.tagBrowserSettings;
        if (tagBrowserSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return tagBrowserSettings;
        }
    }

    public SettingsRegistry getPluginSettings() {
        if (this.pluginSettings == null) {
            this.pluginSettings = new SettingsRegistry();
        }

        SettingsRegistry pluginSettings = this.pluginSettings;
        if (pluginSettings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return pluginSettings;
        }
    }

    /**
     * Copies working-copy options from the action settings onto the client, and isOnServer decides
     * two of them. Example: with isOnServer false, keepMergeInputFiles is false whatever the
     * setting says, and the native line ending is LineSeparator.SYSTEM's value instead of the
     * stored one.
     */
    public void applyTo(SvnClientOptions client, boolean isOnServer) {
        WorkingCopySettings settings = this.getActionSettings().getWorkingCopySettings();
        client.setUseCommitTimes(settings.isUseCommitTimes());
        client.setUseAutoProps(settings.isUseAutoPropsFromConfigFile());
        client.setKeepMergeInputFiles(isOnServer && settings.isKeepMergeInputFiles());
        ExternalsMode ignoreOption = settings.getGlobalIgnoreOption();
        boolean ignoreFromCommandLine;
        CharacterValue ignorePatterns;
        // Maps the ignore mode to a pair. COMMAND_LINE gives (true, null), CUSTOM gives (false,
        // the stored patterns), and any other mode gives (false, null).
        if (ignoreOption == ExternalsMode.COMMAND_LINE) {
            ignoreFromCommandLine = true;
            ignorePatterns = null;
        } else if (ignoreOption == ExternalsMode.CUSTOM) {
            ignoreFromCommandLine = false;
            ignorePatterns = settings.getGlobalIgnorePatterns();
        } else {
            ignoreFromCommandLine = false;
            ignorePatterns = null;
        }

        client.setGlobalIgnores(ignoreFromCommandLine, ignorePatterns);
        // The binary pattern and the conflict extensions are sent only when their use flag is on;
        // otherwise null is passed.
        client.setBinaryPattern(settings.isUseBinaryPatterns() ? settings.getBinaryPattern() : null);
        // The extensions are copied to an array and wrapped as a fixed-size list before being
        // handed to the client.
        client.setConflictExtensions(settings.isUseConflictExtensions() ? Arrays.asList(settings.getConflictExtensions().toArray()) : null);
        client.setEolStyle(settings.getEolStyle().getValue());
        client.setNativeEolStyle(isOnServer ? settings.getNativeEolStyle().getValue() : LineSeparator.SYSTEM.getValue());
        client.setNeedsLock(settings.getNeedsLock());
        client.setEolInconsistentAction(settings.getEolInconsistentAction().getId());
        KeywordFlags keywordSubstitution = settings.getKeywordSubstitution();
        // Keywords are sent only when a substitution is set and hasAny is true; a null or empty
        // substitution sends null.
        client.setKeywords(keywordSubstitution != null && keywordSubstitution.hasAny() ? KeywordAliases.toKeywordList(keywordSubstitution) : null);
    }

    /**
     * The keys written here must match those read in readFrom. A group that was never created is
     * written as null, because the fields are read directly and not through the getters.
     */
    public void writeTo(SettingsWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            writer.write("textFileSettings", this.textFileSettings);
            writer.write("actionSettings", this.actionSettings);
            writer.write("transactionSettings", this.transactionSettings);
            writer.write("uiSettings", this.uiSettings);
            writer.write("tagBrowserSettings", this.tagBrowserSettings);
            writer.write("pluginSettings", this.pluginSettings);
        }
    }

    /**
     * Each read receives the current field as its second argument, and the result replaces that
     * field after a cast. A stored value of another type makes the cast throw ClassCastException.
     */
    public void readFrom(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.textFileSettings = (TextFileSettings) reader.read("textFileSettings", this.textFileSettings);
            this.actionSettings = (ProjectSettings) reader.read("actionSettings", this.actionSettings);
            // The inner read of "tmateSettings" runs first. Its result, not the current field, is
            // what the "transactionSettings" read receives as its second argument.
            this.transactionSettings = (TransactionSettings) reader.read("transactionSettings", reader.read("tmateSettings", this.transactionSettings));
            this.uiSettings = (ProjectUiSettings) reader.read("uiSettings", this.uiSettings);
            this.tagBrowserSettings = (TagBrowserSettings) reader.read("tagBrowserSettings", this.tagBrowserSettings);
            this.pluginSettings = (SettingsRegistry) reader.read("pluginSettings", this.pluginSettings);
        }
    }
}
