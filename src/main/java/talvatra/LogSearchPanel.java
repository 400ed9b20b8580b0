/*
 * A labeled field made of a right-aligned text field and a Browse button. The text is checked as a
 * count through a RangeValidator, and SearchListener turns each edit into a panel change event.
 * GoToRevisionButton writes a revision from the RevisionModel into the validator.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class LogSearchPanel extends AbstractLabeledField {
    /**
     * Package-private so GoToRevisionButton can set its value.
     */
    final RangeValidator rangeModel;

    private final JComponent contentPanel;
    private final TextField searchField;
    private final ActionButton2 browseButton;

    public LogSearchPanel(final RevisionModel revisionSpec,
                          Container fpParent) {
        // The superclass gets a null label before the arguments are null-checked.
        super(null, fpParent);

        if (revisionSpec == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        if (fpParent == null) {
            throw new IllegalArgumentException(
                    "Argument 1 for @NotNull parameter must not be null");
        }
        contentPanel = ComponentFactory.createPanel(fpParent);
        searchField = TextField.createRight(null, contentPanel);
        searchField.addChangeListener(new SearchListener(this));
        
        attachLabel(searchField.getComponent());

        // Accepts integers from 1 to Integer.MAX_VALUE.
        rangeModel = new RangeValidator(searchField, 1, Integer.MAX_VALUE);

        searchField.commit();

        browseButton = new GoToRevisionButton(this, IconRegistry.getBrowseIcon(),
                Labels.withEllipsis("Browse"), revisionSpec);

        // One row with three columns: the text field in column 0, a gap in column 1, and the
        // button in column 2.
        final GridLayoutBuilder b = new GridLayoutBuilder(contentPanel);
        b.addColumn();
        b.addGapColumn();
        b.addColumn();
        b.addRow();
        b.add(searchField.getComponent(), 0, 0, 1, 1, false, true, false,
                true);
        b.add(browseButton.createButton(contentPanel), 0, 2);
    }


    @Override
    protected JComponent createComponent(
                    final Container fpContainer) {
        // Returns the prebuilt panel for any non-null container; a null container throws.
        if (fpContainer != null) {
            if (contentPanel == null) {
                throw new IllegalStateException(
                        "@NotNull method must not return null");
            }
            return contentPanel;
        }
        throw new IllegalArgumentException(
            "Argument 0 for @NotNull parameter must not be null");
    }


    @Override
    protected void updateEnabledState() {
        // The text field and button follow the panel's enabled state together.
        final boolean enabled = isEnabled();
        searchField.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }


    /**
     * The pattern is checked by the same RangeValidator, and its ValidationException reaches the
     * caller.
     */
    public long getRevisionCount(String pattern)
            throws ValidationException {
        return rangeModel.validate(pattern);
    }
}
