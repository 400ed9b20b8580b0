/*
 * A button for the log search panel: when pressed it copies the revision number from a
 * RevisionModel into the panel's RangeValidator.
 */
package talvatra;

import javax.swing.Icon;

class GoToRevisionButton extends ActionButton2 {
    final RevisionModel revisionSpec;
    final LogSearchPanel owner;

    GoToRevisionButton(LogSearchPanel logSearchPanel, Icon icon,
                       String text, RevisionModel revisionSpec) {
        super(icon, text);
        owner = logSearchPanel;
        this.revisionSpec = revisionSpec;
    }

    @Override
    protected void performAction() {
        final Long revision = revisionSpec.getRevisionNumber();
        // A null revision means nothing is available, so the field stays unchanged. Otherwise the
        // long is narrowed to int, the type of the validator's 1 to Integer.MAX_VALUE range.
        if (revision != null) {
            owner.rangeModel.setValue((int) revision.longValue());
        }
    }
}
