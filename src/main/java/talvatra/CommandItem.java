package talvatra;

/**
 * A menu entry that runs one of an editor's commands, under the command's label and description.
 */
abstract class CommandItem extends Task {
    private final TaskSource commands;
    private final ActionModel action;

    protected CommandItem(TaskSource commands, ActionModel action) {
        this.commands = commands;
        this.action = action;
        Task command = commands.taskFor(action);
        if (command != null) {
            setLabel(command.getLabel());
            setDescription(command.getDescription());
        }
    }

    @Override
    public void run() {
        Task command = commands.taskFor(action);
        if (command == null) {
            return;
        }
        // A toggle command reads its own state, so the entry flips it first.
        if (command.isToggle()) {
            command.setSelected(!command.isSelected());
        }
        command.run();
    }
}
