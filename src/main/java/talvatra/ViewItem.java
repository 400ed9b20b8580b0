package talvatra;

/**
 * The view entry of an editor window: it switches the wrapping of long lines.
 */
final class ViewItem extends CommandItem {
    ViewItem(TaskSource commands) {
        super(commands, EditorMenuItems.WRAP_LINES);
    }
}
