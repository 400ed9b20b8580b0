/*
 * Builds and shows the log options dialog for the current selection, returning the dialog only
 * when the user confirms it and null otherwise.
 */
package talvatra;

class LogDialogFactory implements Producible {
    final LogCommandProvider command;
    final SvnEnvironment context;
    final StatusCache parameters;
    final ParentWindow parent;

    LogDialogFactory(LogCommandProvider command, SvnEnvironment context, StatusCache parameters, ParentWindow parent) {
        this.command = command;
        this.context = context;
        this.parameters = parameters;
        this.parent = parent;
    }

    public LogOptionsDialog produce() {
        final LogOptionsDialog dialog = new LogOptionsDialog(context.getLogContext(), context.createRepositoryCache(context), true, parameters.isFileRoot(), parent);
        // Preselects the single root's entry URL, with no revision attached.
        dialog.setTarget(parameters.getEntry(parameters.getSingleRoot()));

        return dialog.showModal() ? dialog : null;
    }
}
