package talvatra;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * The first start's wizard, shown while no licence file exists: the licence agreement, the
 * licence activation (a request to the licence server, or a licence file) and the first steps.
 * Closed after the agreement was accepted, the program goes on as the edition of the licence in
 * force, the Foundation edition when none was installed.
 */
final class FirstStartWizard {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.license");

    private FirstStartWizard() {
    }

    /**
     * Shows the wizard and waits until it is closed; from any thread but the event thread.
     *
     * @return the finished wizard, whose isExistingRepository tells whether the first steps asked
     *         for assistance in setting up a repository; null when the licence agreement was not
     *         accepted
     */
    static RepositoryWizardDialog run(@NotNull LicenseChecker checker, @NotNull AppContext jobs, @NotNull ParentWindow parent) {
        File licenseFile = checker.getLicenseFile();
        RepositoryWizardDialog[] wizard = new RepositoryWizardDialog[1];
        Initializer.runOnEdt(() -> {
            wizard[0] = new RepositoryWizardDialog(licenseFile, false, checker, new BrowserEnvironment.LicenseFormatter(checker),
                    new InstallationData(checker), RuntimeEnvironment.SYSTEM, jobs, parent);
            wizard[0].start();
        });
        if (!wizard[0].isAgreementAccepted()) {
            return null;
        }
        // An empty licence file stands for the Foundation edition chosen here (as the activation
        // page's "Use Foundation Edition"), so the wizard does not come again.
        if (!licenseFile.exists()) {
            try {
                licenseFile.createNewFile();
            } catch (IOException e) {
                LOG.warn("Could not create " + licenseFile + ": " + e.getMessage());
            }
        }
        return wizard[0];
    }

    /**
     * What a licence request tells the licence server: the licensee of an installed licence, else
     * when this installation was first started.
     */
    static final class InstallationData implements ProductSettings {
        private final LicenseChecker checker;

        InstallationData(LicenseChecker checker) {
            this.checker = checker;
        }

        public boolean hasLicense() {
            return checker.getLicense().isRegistered();
        }

        public String getLicenseInfo() {
            License license = checker.getLicense();
            return license.getName() + '&' + license.getEmail();
        }

        public String getEvaluationInfo() {
            return String.valueOf(InstallationTimes.getStartTime());
        }
    }
}
