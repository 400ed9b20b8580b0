package talvatra;

/**
 * Actions every window's menus offer: exit, and opening project and browser windows.
 */
final class MainActions {
    public static final ActionModel exit = ActionModel.create("exit");
    public static final ActionModel newProject = ActionModel.create("new-project-window");
    public static final ActionModel newBrowser = ActionModel.create("new-repository-browser");
    public static final ActionModel openWindow = ActionModel.create("open-window");

    private MainActions() {
    }
}
