package talvatra;

final class FilePathColumn extends LogRowColumn
{

    FilePathColumn()
    {
    }

    /**
     * Absolute file path of the item's change set, or null when the selection holds none for the
     * item.
     */
    protected String getValue(RevisionItem item, LogSelection selection)
    {
        ChangeSet changeSet = selection.get(item);
        return changeSet != null ? changeSet.getEntry().getFile().getAbsolutePath() : null;
    }
}
