/*
 * Registers the checkout command and decides when it applies: only with a single root that is not
 * yet versioned. Running it hands a CheckoutRunnable to Initializer.invokeLater, which opens the
 * checkout dialog.
 */
package talvatra;

import java.io.File;

public final class CheckoutAction implements CommandHandler {
    public static void register(final CommandServer a_co) {
        a_co.registerCommand("checkout", new CheckoutAction(), CheckoutStrings.checkOutName(), "Main");
    }

    private CheckoutAction() {
    }

    public PromptAnswer checkAvailability(final StatusCache a_context) {
        final File a_root = a_context.getSingleRoot();
        if (a_root == null) {
            return PromptAnswer.SKIP;
        }
        // For example, a versioned root answers NO, an unversioned one answers QUICK, and no
        // single root answers SKIP.
        return a_context.getFileState(a_root).isVersioned() ? PromptAnswer.NO : PromptAnswer.QUICK;
    }

    public void execute(final StatusCache a_context,
                        final SvnEnvironment a_svnEnvironment,
                        final Callback callback,
                        final Project2 project,
                        final Logger a_logger) {
        final File a_resource = a_context.getSingleRoot();
        Initializer.invokeLater(new CheckoutRunnable(this, a_svnEnvironment, a_resource));
    }
}
