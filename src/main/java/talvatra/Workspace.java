package talvatra;

import java.io.IOException;

/**
 * The program-wide settings the Configure dialog edits: the windows' action sets, the menus and
 * tool bar (uiSettings.xml) and the key strokes (accelerators.xml), with the edition the menus
 * depend on. Closing writes the edited files, and the window that opened the dialog shows them.
 */
public final class Workspace {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.settings");

    private final SettingsSource actionSets;
    private final UiSettings uiSettings;
    private final Accelerators accelerators;
    private final EditionCheck edition;
    private final Runnable applied;

    /**
     * @param applied shows the edited menus, tool bar and key strokes in the window
     */
    public Workspace(SettingsSource actionSets, UiSettings uiSettings, Accelerators accelerators, EditionCheck edition,
                     Runnable applied) {
        this.actionSets = actionSets;
        this.uiSettings = uiSettings;
        this.accelerators = accelerators;
        this.edition = edition;
        this.applied = applied;
    }

    /**
     * The action sets of the program's windows.
     */
    public SettingsSource getStatusCache() {
        return actionSets;
    }

    /**
     * The menus and tool bar of the project window.
     */
    public UiSettings getProjectTree() {
        return uiSettings;
    }

    public Accelerators getSettingsStore() {
        return accelerators;
    }

    /**
     * The edition in force; change-set menus are offered only where it allows them.
     */
    public EditionCheck getContext() {
        return edition;
    }

    /**
     * Writes the menus, tool bar and key strokes to their files, and lets the window show them.
     */
    public void close() {
        try {
            try {
                uiSettings.save();
            } finally {
                accelerators.saveToFile();
            }
        } catch (IOException e) {
            LOG.error("Could not write the menu and key settings", e);
        }
        applied.run();
    }
}
