package talvatra;

/**
 * The ids of the file changes window's command groups that open recently used locations.
 */
final class CommandGroups {
    static final ActionModel CHANGES = ActionModel.create("report-recent-changes");
    static final ActionModel BOOKMARKS = ActionModel.create("report-bookmarks");

    private CommandGroups() {
    }
}
