package talvatra;

/**
 * The host of the merge window's actions. The merge window binds its close and help tasks as
 * entries of its action set, so the host itself has none.
 */
final class MenuConfig implements ActionHost {
    public Task getCloseAction() {
        return null;
    }

    public Task getHelpAction() {
        return null;
    }
}
