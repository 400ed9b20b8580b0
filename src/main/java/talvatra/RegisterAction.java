/*
 * Menu task that checks its three dependencies and, when run, opens a RegisterStep dialog for them
 * modally.
 */
package talvatra;

public final class RegisterAction extends Task {
    private final RegistrationSource provider;
    private final LicenseChecker license;
    private final ParentWindow context;

    public RegisterAction(LicenseChecker license, ParentWindow context, RegistrationSource provider) {
        if (license == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (provider == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        super();
        this.license = license;
        this.context = context;
        this.provider = provider;
    }

    /**
     * A new dialog is built on each run, so no field values carry over between openings.
     */
    @Override
    public void run() {
        (new RegisterStep(license, provider, context)).showModal();
    }
}
