package talvatra;

import java.io.File;

/**
 * Manages the working copies of the project shown in a project window.
 */
public final class WorkingCopyManager {
    private final ProjectWindow window;
    private final ProjectModel workingCopyRegistry;
    private final Notifier notifier;
    private final Context context;

    /**
     * The registry is the program's project list; the notifier refreshes the
     * project's working copies after they changed.
     */
    public WorkingCopyManager(ProjectWindow window, ProjectModel workingCopyRegistry, AppInfo appInfo, Notifier notifier,
                              Context context) {
        this.window = window;
        this.workingCopyRegistry = workingCopyRegistry;
        this.notifier = notifier;
        this.context = context;
    }

    /**
     * The project whose working copies are managed; null when none is open.
     */
    public Project2 getProject() {
        return window.getProject();
    }

    public boolean hasCurrentProject() {
        return window.getProject() != null;
    }

    public boolean isProjectOpen() {
        return hasCurrentProject();
    }

    /**
     * The project list a checked-out or imported directory is entered in as a new project.
     */
    public ProjectModel getSettings() {
        return workingCopyRegistry;
    }

    /**
     * What adds the directory as a further working copy of the project and loads it.
     */
    public Runnable createFileTask(File root, Project2 project) {
        return new RootAdder(this, root, project);
    }

    /**
     * The window a new project opens in: projects open in this window, replacing the one shown.
     */
    public ProjectWindow openOrCreate(Boolean replaceCurrent) {
        return window;
    }

    /**
     * What shows the project in the window.
     */
    public Runnable openProject(Project2 project, Project config) {
        return new ProjectOpener(window, project);
    }

    private static final class RootAdder implements Runnable {
        private final WorkingCopyManager owner;
        private final File root;
        private final Project2 project;

        RootAdder(WorkingCopyManager owner, File root, Project2 project) {
            this.owner = owner;
            this.root = root;
            this.project = project;
        }

        public void run() {
            FileListTask.enqueue(root, project, owner.window, owner.notifier, owner.context, owner.window);
        }
    }

    private static final class ProjectOpener implements Runnable {
        private final ProjectWindow window;
        private final Project2 project;

        ProjectOpener(ProjectWindow window, Project2 project) {
            this.window = window;
            this.project = project;
        }

        public void run() {
            window.openRoot(project, null);
        }
    }
}
