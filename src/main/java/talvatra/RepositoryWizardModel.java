package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * What the first-run wizard shows of the product: its name for the current edition and the
 * context of the licence server that the activation page asks.
 */
final class RepositoryWizardModel {
    private final EditionFormatter formatter;
    private final ProductSettings settings;
    private final RuntimeEnvironment environment;

    RepositoryWizardModel(@NotNull EditionFormatter formatter, @NotNull ProductSettings settings, @NotNull RuntimeEnvironment environment) {
        this.formatter = formatter;
        this.settings = settings;
        this.environment = environment;
    }

    String getProductName() {
        return formatter.format("TalvaTra");
    }

    LicenseContext getLicenseContext() {
        return new ApplicationInfo(formatter, settings, environment);
    }
}
