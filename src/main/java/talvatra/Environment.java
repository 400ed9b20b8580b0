package talvatra;

/**
 * The environment commands run in: their parent window and executor.
 */
public interface Environment extends CredentialsFactory {
    ParentWindow getParentWindow();

    AppContext getAppContext();
}
