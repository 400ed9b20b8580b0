/*
 * Project model: a set of root files, an optional display name, view settings, application
 * settings and a change set store gated by a license check, all saved and restored through
 * key-value writers and readers. The factory methods build a project from a root file, while
 * createEmpty builds one with every field null, to be filled by load. Several getters create their
 * objects on first use, and load falls back to the "root" and "uiSettings" keys when the main ones
 * are absent.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Project2 implements Node {
    private FileSet roots;
    private String name;
    private ProjectViewSettings fileFilter;
    private ApplicationSettings settings;
    private CachedTreeHolder view;
    private ChangeSetStore changeSets;

    /**
     * Takes its settings from defaults.copyDefaults(); a null defaults throws
     * NullPointerException.
     */
    public static Project2 createProject(File root, ProjectDefaults defaults) {
        if (root == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            Project2 project = new Project2(new FileSet(root), defaults.copyDefaults());
            if (project == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return project;
            }
        }
    }

    /**
     * Keeps the given settings object itself, so the project shares it with the caller.
     */
    public static Project2 createProjectWithSettings(File root, ApplicationSettings settings) {
        if (root == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            Project2 project = new Project2(new FileSet(root), settings);
            if (project == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return project;
            }
        }
    }

    public static Copyable createEmpty() {
        // Every field stays null until load runs, so calling getName or getRootPath before that
        // throws NullPointerException.
        Project2 project = new Project2();
        if (project == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return project;
        }
    }

    private Project2() {
    }

    private Project2(FileSet roots, ApplicationSettings settings) {
        if (settings == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            this.roots = roots;
            this.settings = settings;
        }
    }

    /**
     * Derives the name from the roots' path on the first call and stores it in the name field. A
     * later setRoots therefore does not change it, and save writes that path as the name.
     */
    public String getName() {
        if (this.name == null) {
            this.name = this.roots.getPath();
        }

        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRootPath() {
        String path = this.roots.getPath();
        if (path == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return path;
        }
    }

    /**
     * Appends the roots' text directly after the name with no separator; when no name is set, only
     * the roots appear.
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        if (this.name != null) {
            builder.append(this.name);
        }

        this.roots.appendTo(builder);
        String fullName = builder.toString();
        if (fullName == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return fullName;
        }
    }

    @Override
    public String toString() {
        // Shows the name as null when none has been set or derived yet.
        return "project \'" + this.name + "\', roots: " + this.roots;
    }

    public FileSet getRoots() {
        return this.roots;
    }

    public void setRoots(FileSet roots) {
        this.roots = roots;
    }

    public ProjectViewSettings getFileFilter() {
        if (this.fileFilter == null) {
            this.fileFilter = new ProjectViewSettings();
        }

        ProjectViewSettings filter = this.fileFilter;
        if (filter == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return filter;
        }
    }

    public ApplicationSettings getSettings() {
        return this.settings;
    }

    /**
     * Returns null when the license check fails; otherwise it creates the store on the first
     * licensed call and reuses it after that.
     */
    public ChangeSetStore getChangeSets(AuthManager auth) {
        if (!auth.isLicensed()) {
            return null;
        } else {
            if (this.changeSets == null) {
                this.changeSets = new ChangeSetStore();
            }

            return this.changeSets;
        }
    }

    public void resetUiState() {
        // Clears the cached tree view holder.
        this.view = null;
    }

    public void save(SettingsWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            writer.writeList("roots", FileSet.toList(this.roots));
            writer.writeString("name", this.name);
            writer.writePersistable("fileFilter", this.fileFilter);
            writer.writePersistable("settings", this.settings);
            // fileFilter and changeSets can still be null here if they were never requested.
            writer.writePersistable("changeSets", this.changeSets);
        }
    }

    public void load(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            List rootList = new ArrayList();
            // Roots are stored as a list. An empty list falls back to a single "root" file entry,
            // and without that to an empty FileSet.
            reader.readList("roots", rootList);
            if (rootList.size() > 0) {
                this.roots = FileSet.fromList(rootList);
            } else {
                File root = Settings2.readFile(reader, "root", (File) null);
                if (root != null) {
                    this.roots = new FileSet(root);
                } else {
                    this.roots = new FileSet(Collections.emptyList());
                }
            }

            // Name and file filter keep their current values when their keys are absent; settings
            // and changeSets become null.
            this.name = reader.readString("name", this.name);
            this.fileFilter = (ProjectViewSettings) reader.read("fileFilter", this.fileFilter);
            this.settings = (ApplicationSettings) reader.read("settings", (Copyable) null);
            this.changeSets = (ChangeSetStore) reader.read("changeSets", (Copyable) null);
            // With no "settings" entry, settings are read from "uiSettings" instead; if both are
            // absent, settings stays null.
            if (this.settings == null) {
                this.settings = (ApplicationSettings) reader.read("uiSettings", (Copyable) null);
            }

        }
    }
}
