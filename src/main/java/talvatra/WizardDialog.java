package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * The first-run wizard: the licence agreement and the licence activation pages, followed by the
 * pages of the subclass. Its model names the product and supplies the licence server's context.
 */
public abstract class WizardDialog extends WizardDialog2 {
    private final ParentWindow parent;
    private final LicenseChecker licenseChecker;
    private final File licenseFile;
    private final int maxWidth;
    private final RepositoryWizardModel model;
    private final AppContext appContext;
    private LicenseAgreementPage agreementPage;
    private LicenseActivationPage activationPage;

    /**
     * @param licenseFile where the activation page puts the licence file the user chooses
     * @param maxWidth    the widest the pages' texts may be, in pixels
     */
    protected WizardDialog(@NotNull ParentWindow parent, @NotNull LicenseChecker licenseChecker, @NotNull File licenseFile,
                           int maxWidth, @NotNull RepositoryWizardModel model, @NotNull AppContext appContext) {
        super(parent);
        this.parent = parent;
        this.licenseChecker = licenseChecker;
        this.licenseFile = licenseFile;
        this.maxWidth = maxWidth;
        this.model = model;
        this.appContext = appContext;
        setTitle(LicenseTexts.setUpTitle(model.getProductName()));
    }

    /**
     * Shows the wizard; it returns when the wizard is closed.
     */
    public abstract void start();

    /**
     * Reads the subclass's result from its pages; called when the wizard finishes.
     */
    protected abstract void collectResult();

    @Override
    protected void initPages() {
        agreementPage = new LicenseAgreementPage(model.getProductName(), this);
        activationPage = new LicenseActivationPage(this, appContext, licenseFile, parent, maxWidth, licenseChecker,
                model.getLicenseContext());
    }

    /**
     * Whether the user accepted the licence agreement.
     */
    public boolean isAgreementAccepted() {
        return agreementPage != null && agreementPage.isAccepted();
    }

    @Override
    protected void onDisposeStep() {
        collectResult();
    }

    /**
     * Shows the licence now in force on the activation page, after a licence was downloaded or
     * the licence file was reset. A reset (empty) file is the Foundation edition chosen after a
     * failed request: the wizard goes on to its next page.
     */
    public void loadDefault() {
        if (activationPage != null) {
            activationPage.loadDefault();
            if (getCurrentPage() == activationPage && licenseChecker.getLicenseFile().length() == 0) {
                goNextPage();
            }
        }
    }
}
