package talvatra;

/**
 * Passed with a suggested move to the dialog's view panel: a move chosen there is selected in the
 * move suggestions page's table.
 */
final class RevisionSelectionHandler {
    final MergeSelectionPanel controller;

    RevisionSelectionHandler(MergeSelectionPanel controller) {
        this.controller = controller;
    }

    void select(MoveLink link) {
        controller.selectRevision(link);
    }
}
