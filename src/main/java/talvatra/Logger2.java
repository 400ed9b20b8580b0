package talvatra;

/**
 * The main window as an owner of dialogs.
 */
public interface Logger2 extends SessionSource {
    ParentWindow getParentWindow();
}
