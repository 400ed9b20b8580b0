/*
 * A table column headed with the revision label that shows the name of an item's revision. It
 * applies only to items that have one.
 */
package talvatra;

final class ExistingValueColumn extends LogRowColumn<RevisionItem>
{

    ExistingValueColumn()
    {
        super(RepositoryStrings.getRevisionLabel());
    }

    @Override
    protected boolean isApplicable(RevisionItem item)
    {
        return item.getRevision() != null;
    }

    protected String getValue(RevisionItem item)
    {
        return item.getRevision().getName();
    }
}
