package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the user what a license read from a file means before it is installed: a file without a
 * usable license is reported, a usable one is logged.
 */
final class LicenseInstaller {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.license");

    private LicenseInstaller() {
    }

    static void apply(@NotNull LicenseResult result, @NotNull EditionFormatter formatter, @NotNull ParentWindow parent) {
        result.accept(new ResultReporter(formatter, parent));
    }

    /**
     * Shows an error for each kind of unusable result.
     */
    static final class ResultReporter implements LicenseResultVisitor {
        final EditionFormatter formatter;
        final ParentWindow parent;

        ResultReporter(EditionFormatter formatter, ParentWindow parent) {
            this.formatter = formatter;
            this.parent = parent;
        }

        public void visitNoLicense() {
            report("The file does not contain a license.");
        }

        public void visitDemoExpired() {
            report("The evaluation period has expired.");
        }

        public void visitInvalid() {
            report("The license is not valid.");
        }

        public void visitEdition() {
            LOG.info("License accepted for " + formatter.format("TalvaTra"));
        }

        public void visitExpired() {
            report("The license has expired.");
        }

        public void visitFreeUpdates() {
            LOG.info("License accepted; its free updates period applies to " + formatter.format("TalvaTra"));
        }

        private void report(String message) {
            Dialogs.showError(formatter.format("Register TalvaTra"), message, LicenseFileTexts.getInvalidFileHint(), false, parent);
        }
    }
}
