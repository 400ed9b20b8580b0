package talvatra;

/**
 * The ids of the commands of the file changes window's report.
 */
final class CommandIds {
    static final ActionModel EXPAND = ActionModel.create("report-expand");
    static final ActionModel EDIT = ActionModel.create("report-edit");
    static final ActionModel OPEN = ActionModel.create("report-open");
    static final ActionModel SHOW = ActionModel.create("report-show");
    static final ActionModel SEARCH = ActionModel.create("report-search");

    private CommandIds() {
    }
}
