/*
 * A table column, named from PatchStrings, that reads its value from each patch file entry's file.
 */
package talvatra;

final class FilePathColumn extends LogRowColumn<PatchFileEntry>
{

    FilePathColumn()
    {
        super(PatchStrings.getPathColumnName());
    }

    /**
     * Absolute path of the patched file.
     */
    protected String getValue(PatchFileEntry item)
    {
        return item.getFile().getAbsolutePath();
    }
}
