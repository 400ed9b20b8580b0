/*
 * Groups the ten pages of the project settings dialog and moves data between them and an
 * ApplicationSettings object. addPages builds the page tree. generalPage, extrasPage and
 * rootPathsPage are top-level nodes. Six pages hang under rootPathsPage, and conflictsPage sits
 * under the keywordsPage node. readSettings and writeSettings visit the pages in the same fixed
 * order. generalPage uses the text-file settings and extrasPage uses the refresh settings. The
 * other eight use the working-copy settings from the action settings.
 */
package talvatra;

import java.awt.Container;

final class ProjectSettingsPages {
    private final EncodingSettingsPage generalPage = new EncodingSettingsPage();
    private final ScanRootPanel extrasPage = new ScanRootPanel();
    private final GeneralOptionsPanel rootPathsPage;
    private final GlobalIgnorePanel ignoresPage;
    private final BinaryPatternsPanel locksPage;
    private final EolInconsistentPanel keywordsPage;
    private final EolStylePanel conflictsPage;
    private final LocksPanel binaryPage;
    private final KeywordSubstitutionPanel eolPage;
    private final ConflictExtensionsPanel mimePage;

    /**
     * Only rootPathsPage and conflictsPage take the edition services; the other pages need no
     * arguments.
     */
    public ProjectSettingsPages(EditionComponents services) {
        this.rootPathsPage = new GeneralOptionsPanel(services);
        this.ignoresPage = new GlobalIgnorePanel();
        this.locksPage = new BinaryPatternsPanel();
        this.keywordsPage = new EolInconsistentPanel();
        this.conflictsPage = new EolStylePanel(services);
        this.binaryPage = new LocksPanel();
        this.eolPage = new KeywordSubstitutionPanel();
        this.mimePage = new ConflictExtensionsPanel();
    }

    /**
     * The PageNode returned by addPage serves as the parent for later pages; null makes a
     * top-level page. Pages are added in the order shown.
     */
    public void addPages(PageDialog dialog, Container panel) {
        dialog.addPage(this.generalPage, null, panel);
        dialog.addPage(this.extrasPage, null, panel);
        PageNode rootPathsNode = dialog.addPage(this.rootPathsPage, null, panel);
        dialog.addPage(this.ignoresPage, rootPathsNode, panel);
        dialog.addPage(this.locksPage, rootPathsNode, panel);
        PageNode keywordsNode = dialog.addPage(this.keywordsPage, rootPathsNode, panel);
        // The one page nested two levels deep, under the keywordsPage node rather than
        // rootPathsNode.
        dialog.addPage(this.conflictsPage, keywordsNode, panel);
        dialog.addPage(this.binaryPage, rootPathsNode, panel);
        dialog.addPage(this.eolPage, rootPathsNode, panel);
        dialog.addPage(this.mimePage, rootPathsNode, panel);
    }

    /**
     * The eight pages from rootPathsPage to mimePage all read from
     * settings.getActionSettings().getWorkingCopySettings(), fetched anew for each call.
     */
    public void readSettings(ApplicationSettings settings) {
        this.generalPage.loadSettings(settings.getTextFileSettings());
        this.extrasPage.loadSettings(settings.getActionSettings().getRefreshSettings());
        this.rootPathsPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.ignoresPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.locksPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.keywordsPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.conflictsPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.binaryPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.eolPage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
        this.mimePage.loadSettings(settings.getActionSettings().getWorkingCopySettings());
    }

    /**
     * If a page throws CommandException, the pages after it are not written, and those before it
     * have already written their values into settings.
     */
    public void writeSettings(ApplicationSettings settings) throws CommandException {
        this.generalPage.saveSettings(settings.getTextFileSettings());
        this.extrasPage.saveSettings(settings.getActionSettings().getRefreshSettings());
        this.rootPathsPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.ignoresPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.locksPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.keywordsPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.conflictsPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.binaryPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.eolPage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
        this.mimePage.saveSettings(settings.getActionSettings().getWorkingCopySettings());
    }
}
