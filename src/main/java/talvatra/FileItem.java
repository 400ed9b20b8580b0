package talvatra;

/**
 * The file entry of an editor window: it saves the file the editor shows.
 */
final class FileItem extends CommandItem {
    FileItem(TaskSource commands) {
        super(commands, FileEditorActions.SAVE_COMMAND);
    }
}
