/*
 * Combo box model that shows each revision by the label from the view's formatter. toDisplayString
 * casts each entry to AnnotatedRevision, and formatRevision rejects a null revision or a null
 * label with an exception.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class RevisionNameColumn extends ListModel {
    final AnnotateView view;

    RevisionNameColumn(final AnnotateView view, final ComboBoxField comboBox) {
        super(comboBox);
        this.view = view;
    }

    @NotNull
    protected String formatRevision(@NotNull final AnnotatedRevision revisionDescriptor) {
        if (revisionDescriptor == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final String label = view.lineTableModel.formatLabel(revisionDescriptor);
        if (label == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return label;
    }

    @Override
    protected String toDisplayString(final Object obj) {
        return formatRevision((AnnotatedRevision)obj);
    }
}
