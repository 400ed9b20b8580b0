/*
 * Modal wizard dialog whose first-steps page is a RepositorySetupPage. initPages creates that page
 * after the base pages, and start shows the dialog modally. collectResult copies the page's
 * isSetupRepositoryChosen answer into repositoryExisting, which isExistingRepository returns.
 */
package talvatra;

import java.io.File;

public final class RepositoryWizardDialog extends WizardDialog {
    private final boolean preselectExisting;

    private RepositorySetupPage firstStepsPage;
    private boolean repositoryExisting;

    public RepositoryWizardDialog(File blockingFile, boolean preselectExisting, LicenseChecker licenseChecker, EditionFormatter formatter, ProductSettings settingsStore, RuntimeEnvironment messageSource, AppContext appContext, ParentWindow parentWindow) {
        super(parentWindow, licenseChecker, blockingFile, 500, new RepositoryWizardModel(formatter, settingsStore, messageSource), appContext);

        this.preselectExisting = preselectExisting;
    }

    @Override
    protected void initPages() {
        super.initPages();

        // The page is created here rather than in the constructor, so it exists only after
        // initPages has run.
        firstStepsPage = new RepositorySetupPage(preselectExisting, this);
    }

    @Override
    public void start() {
        showModal();
    }

    @Override
    protected void collectResult() {
        repositoryExisting = firstStepsPage.isSetupRepositoryChosen();
    }

    public boolean isExistingRepository() {
        return repositoryExisting;
    }
}
