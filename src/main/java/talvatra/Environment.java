package talvatra;

/**
 * The environment commands run in: their parent window and executor.
 */
public interface Environment {
    ParentWindow getParentWindow();

    AppContext getAppContext();
}
