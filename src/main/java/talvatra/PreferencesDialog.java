/*
 * Edits an ApplicationSettings2 through six pages, each loading from and saving to its own part of
 * the settings: the UI and project settings, and the action settings for files, commit, compare
 * and revision graph. afterInit hands the dialog the live settings; load and save then receive
 * Copyable objects that they cast to ApplicationSettings2 and spread over the pages in the same
 * order. Restart notes go into a static RestartState shared by every dialog opened while the
 * program runs.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * The program's preferences: the general, open-project, open-files, commit, file compare and
 * revision graph pages, edited on the application settings. Pages note settings that take effect
 * only after a restart; the notes stay marked while the program runs.
 */
final class PreferencesDialog extends PageDialog {
    /**
     * The restart notes of the pages saved while the program runs.
     */
    private static final RestartState RESTART_STATE = new RestartState();

    private final ApplicationSettings2 settings;
    private final GeneralSettingsPanel generalPage = new GeneralSettingsPanel();
    private final OpenProjectPanel openProjectPage = new OpenProjectPanel();
    private final MaxFilesPanel maxFilesPage = new MaxFilesPanel();
    private final CommitSettingsPage commitPage;
    private final FileComparePanel comparePage;
    private final RevisionGraphViewProvider graphPage;

    /**
     * @param editionCheck what the commit page's edition-dependent options follow
     */
    PreferencesDialog(@NotNull ApplicationSettings2 settings, @NotNull EditionCheck editionCheck,
                      @NotNull ParentWindow parent) {
        // The preferences registry is built from the settings' own preferences storage.
        super(67696, "Preferences",
                ApplicationSettings2.createRegistry(settings.getPreferencesStorage()), parent);
        this.settings = settings;
        this.commitPage = new CommitSettingsPage(editionCheck);
        this.comparePage = new FileComparePanel(parent, 30);
        this.graphPage = new RevisionGraphViewProvider(new EditionComponents(editionCheck));
    }

    @Override
    protected void layoutContent(@NotNull Container parent) {
        // The open-project and file-limit pages sit under the general page; the others are
        // top-level, with a null parent node.
        PageNode general = addPage(generalPage, null, parent);
        addPage(openProjectPage, general, parent);
        addPage(maxFilesPage, general, parent);
        addPage(commitPage, null, parent);
        addPage(comparePage, null, parent);
        addPage(graphPage, null, parent);
    }

    @Override
    protected void afterInit() {
        setContent(settings);
    }

    @Override
    protected void load(Copyable copyable) {
        ApplicationSettings2 source = (ApplicationSettings2) copyable;
        // Loading always reads restart notes from the shared state, so a page marked earlier in
        // the run still shows its note.
        generalPage.loadSettings(source.getUiSettings(), RESTART_STATE);
        openProjectPage.applySettings(source.getProjectSettings());
        maxFilesPage.loadSettings(source.getActionSettings().getFileSettings());
        commitPage.loadSettings(source.getActionSettings().getCommitSettings());
        comparePage.load(source.getActionSettings().getCompareSettings());
        graphPage.loadSettings(source.getActionSettings().getRevisionGraphSettings());
    }

    @Override
    protected void save(Copyable copyable) throws CommandException {
        ApplicationSettings2 target = (ApplicationSettings2) copyable;
        // Only a save into the live settings object records restart notes in the shared state;
        // saving into any other copy uses a throwaway state, so it cannot mark pages as needing a
        // restart.
        RestartState state = copyable == settings ? RESTART_STATE : new RestartState();
        generalPage.saveSettings(target.getUiSettings(), state);
        openProjectPage.collectSettings(target.getProjectSettings());
        maxFilesPage.saveSettings(target.getActionSettings().getFileSettings());
        commitPage.saveSettings(target.getActionSettings().getCommitSettings());
        comparePage.save(target.getActionSettings().getCompareSettings());
        graphPage.saveSettings(target.getActionSettings().getRevisionGraphSettings());
    }
}
