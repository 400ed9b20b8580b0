/*
 * Loads, holds and saves the default project settings kept in a fixed XML file, and builds task
 * factories configured from them. load reads the file into an ApplicationSettings object; on a
 * corrupt or missing file it reports the problem and returns an instance with no defaults, which
 * getDefaults then creates on first use. createRequest applies the defaults to a new task manager,
 * and saveDefaults writes the current defaults back to the same file.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ProjectDefaults implements ConfigurationSource {
    private static final File defaultsFile = TempFiles.resolveFile("project-defaults.xml");
    private static final Logger defaultsTitle = LoggerFactory.getLogger("talvatra.project-defaults");
    private final ApplicationSettings2 project;
    private ApplicationSettings defaults;

    public static ProjectDefaults load(Set titleArgs, ApplicationSettings2 projectContext) {
        try {
            final XmlDocument doc = Serializer.read(defaultsFile);
            final ProjectDefaults projectDefaults = new ProjectDefaults(projectContext);
            final Registry defaults = ApplicationSettings.createSettings(projectContext);

            projectDefaults.defaults = (ApplicationSettings) Serializer.read(doc, defaults, XmlSerializerOptions.defaults());

            return projectDefaults;
        } catch (ReadException e) {
            // Read and configuration errors both count as a corrupt file; a missing file gets its
            // own report, without the title arguments.
            ErrorReporter.reportCorruptFile(e, defaultsFile, defaultsTitle, titleArgs);
        } catch (ConfigException e) {
            ErrorReporter.reportCorruptFile(e, defaultsFile, defaultsTitle, titleArgs);
        } catch (FileNotFoundException e) {
            ErrorReporter.reportMissingFile(e, defaultsFile, defaultsTitle);
        }

        // Reached only after an error was reported; defaults stays null here and getDefaults
        // builds it lazily.
        return new ProjectDefaults(projectContext);
    }

    private ProjectDefaults(@NotNull ApplicationSettings2 project) {
        this.project = project;
    }

    public Configuration getConfiguration() {
        return getDefaults().getTagBrowserSettings();
    }

    @NotNull
    public ApplicationSettings getDefaults() {
        if (defaults == null) {
            defaults = new ApplicationSettings(project);
        }

        return defaults;
    }

    @NotNull
    public ApplicationSettings copyDefaults() {
        // Copies the held defaults into a freshly created settings object rather than returning
        // the held one.
        return (ApplicationSettings) Copier.copy(getDefaults(), ApplicationSettings.createSettings(project));
    }

    @NotNull
    public TaskFactory createRequest(TaskContext taskContext, ParentWindow owner, ConnectionContext context,
                                     AuthManager authManager) {
        final TaskManager manager = TaskManager.create();

        // The defaults are applied to the manager before the request is added, together with the
        // authentication state of authManager.
        getDefaults().applyTo(manager, authManager.isAuthenticated());

        final ApplicationContext2 applicationContext = context.getConfiguration();
        final ProjectRequest request = ProjectRequest.create(RequestOptions.defaults(), applicationContext, null,
                owner);

        manager.add(request);

        return TaskFactory.create(manager, request, taskContext,
                new TunnelContext(applicationContext, context.getTunnelManager()));
    }

    public void saveDefaults(ApplicationSettings2 projectContext) throws IOException {
        // A ReadException while building the document goes to Assert.unexpected; an IOException
        // from the write goes to the caller.
        try {
            final XmlDocument doc = Serializer
                    .toDocument(getDefaults(), "TalvaTra Project Defaults",
                            ApplicationSettings.createSettings(projectContext));

            Serializer.write(doc, defaultsFile, "UTF-8");
        } catch (ReadException e) {
            Assert.unexpected(e);
        }
    }
}
