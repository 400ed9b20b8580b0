package talvatra;

/**
 * The environment of a command session: its working-copy locator and edition check.
 */
public interface SessionEnvironment {
    WorkingCopyLocator getWorkingCopyLocator();

    EditionCheck getEditionCheck();
}
