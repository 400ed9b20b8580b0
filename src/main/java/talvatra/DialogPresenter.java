package talvatra;

/**
 * Opens a view in a new window of its own and returns that window.
 */
public interface DialogPresenter {
    MenuItemSourceHolder showDialog(ActionContext context);
}
