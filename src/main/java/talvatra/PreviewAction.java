/*
 * Runs on double-click of a file row and chooses between two menu tasks according to whether the
 * selected row's resolution is pending.
 */
package talvatra;

class PreviewAction extends Task
{
    final MergeDialog owner;

    PreviewAction(MergeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        NodeChanges nodeChanges = (NodeChanges)TableUtils.getSelectedItem(this.owner.mergeTreeController.getTable());
        // With no selection or a non-pending row, the task from getSkipAction runs instead. A task
        // that is disabled is not run.
        if (nodeChanges != null && nodeChanges.getResolution() == ResolutionState.PENDING)
        {
            Task e = this.owner.menus.getPerformAction();
            if (e.isEnabled())
            {
                e.actionPerformed(null);
            }

        }
        else
        {
            Task e1 = this.owner.menus.getSkipAction();
            if (e1.isEnabled())
            {
                e1.actionPerformed(null);
            }

        }
    }
}
