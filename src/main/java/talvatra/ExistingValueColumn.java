package talvatra;

final class ExistingValueColumn extends LogRowColumn
{

    ExistingValueColumn()
    {
    }

    /**
     * Only items with a revision qualify; getValue reads the revision without a null test.
     */
    @Override
    protected boolean isApplicable(RevisionItem item, LogSelection selection)
    {
        return item.getRevision() != null;
    }

    protected String getValue(RevisionItem item, LogSelection selection)
    {
        return item.getRevision().getName();
    }
}
