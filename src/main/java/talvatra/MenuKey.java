package talvatra;

/**
 * The host of the file editor's actions. The editor window binds its close and help tasks as
 * entries of its action set, so the host itself has none.
 */
final class MenuKey implements ActionHost {
    public Task getCloseAction() {
        return null;
    }

    public Task getHelpAction() {
        return null;
    }
}
