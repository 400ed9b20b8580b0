package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the repository setup wizard's checks and its repository creation in the background.
 */
final class WizardRunner extends BackgroundTask {
    WizardRunner(@NotNull WizardDialog2 dialog, boolean buttonsEnabled, @NotNull AppContext appContext) {
        super(dialog, buttonsEnabled, appContext);
    }
}
