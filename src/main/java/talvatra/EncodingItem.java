package talvatra;

/**
 * The encoding entry of an editor window: it chooses the encoding the file is written with.
 */
final class EncodingItem extends CommandItem {
    EncodingItem(TaskSource commands) {
        super(commands, FileEditorActions.ENCODING_COMMAND);
    }
}
