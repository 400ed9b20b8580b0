package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the repository setup wizard's checks and its repository creation in the background.
 */
final class WizardRunner extends BackgroundTask {
    WizardRunner(@NotNull WizardDialog2 dialog, boolean pageEnabled, @NotNull AppContext appContext) {
        super(dialog, pageEnabled, appContext);
    }
}
