package talvatra;

/**
 * The patch preview's column that tells how the patch changes each file.
 */
final class FileStateColumn extends BaseTextColumn<PatchFileEntry> {
    FileStateColumn() {
        super("State");
    }

    public String getText(PatchFileEntry entry) {
        return entry.getState() != null ? entry.getState().getLabel() : null;
    }
}
