/*
 * Lets the user choose between the head revision and a typed revision number, and optionally a peg
 * revision taken from a RevisionModel. Two radio buttons pick the mode; the number field and the
 * optional select button are enabled only when the revision button is selected. Typed numbers must
 * lie in 1..Integer.MAX_VALUE and must not exceed the peg revision number. While setRevision() or
 * setPegRevision() change the fields, the updating flag makes valueChanged() ignore the changes
 * they cause.
 */
package talvatra;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Component that allows selection of revisions or peg-revisions.
 */
public final class RevisionChooser
    extends AbstractLabeledField
    implements ChangeListener3, FormElement
{
    private final JComponent panel;
    private final TextField revisionNumberField;
    private final RadioButton pegRevisionField;
    private final RadioButton revisionField;
    /**
     * Parses and range-checks the text of revisionNumberField.
     */
    private final RangeValidator revisionValidator;
    /**
     * Null without a RevisionModel; code that touches it checks for null first.
     */
    private final ActionButton2 selectButton;
    private final RevisionModel pegSource;
    /**
     * Activity flag set by setActive(), combined with the inherited enabled state in
     * updateEnabledState().
     */
    private boolean enabled = true;
    /**
     * True while this class changes its own fields, so valueChanged() does not react to those
     * changes.
     */
    private boolean updating;

    /**
     * Uses the shared "Revision" label and supplies a model, so a select button is shown.
     */
    public static RevisionChooser createLinked( final String title, final RevisionModel revision,
                                                final Container parent )
    {
        if(parent == null)
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        else
            return new RevisionChooser( title, revision, RepositoryStrings.getHeadRevision(), RepositoryStrings.getRevisionLabel(), parent );
    }

    /**
     * No model is passed, so the chooser has no select button and no peg revision.
     */
    public static RevisionChooser createSimple( final String title, final String revisionTitle,
                                                final Container parent )
    {
        if(parent == null)
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        else
            return new RevisionChooser( title, null, RepositoryStrings.getHeadRevision(), revisionTitle, parent );
    }

    private RevisionChooser( final String title, final RevisionModel pegSource,
                             final String headTitle, final String revisionTitle,
                             final Container parent )
    {
        if(parent == null)
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        super( title, parent );
        this.pegSource = pegSource;
        panel = ComponentFactory.createPanel( parent );
        final FieldContext context = new FieldContext();
        pegRevisionField = new RadioButton( headTitle, context, panel );
        revisionField = new RadioButton( FormLabel.withColon( revisionTitle ), context, panel );
        final JComponent jcomponent = ComponentFactory.createPanel( panel );
        // Added as a listener before the radio buttons so typing is forwarded.
        revisionNumberField = TextField.createRight( null, jcomponent );
        revisionNumberField.addChangeListener( this );
        AbstractButton browseButton;
        // With a model, the number field sits in column 0 and the select button in column 2 after
        // a gap column.
        if ( pegSource != null )
        {
            selectButton = new SelectRevisionButton( this, IconRegistry.getSelectIcon(), Labels.format( "Select" ),
                    pegSource );
            browseButton = selectButton.createButton( (Container)jcomponent );
            final GridLayoutBuilder gridLayoutBuilder1 = new GridLayoutBuilder( jcomponent );
            gridLayoutBuilder1.addColumn();
            gridLayoutBuilder1.addGapColumn();
            gridLayoutBuilder1.addColumn();
            gridLayoutBuilder1.addRow();
            gridLayoutBuilder1.add( revisionNumberField.getComponent(), 0, 0, 1, 1, false, true, false,
                    true );
            gridLayoutBuilder1.add( browseButton, 0, 2 );
        }
        else
        {
            selectButton = null;
            final GridLayoutBuilder gridLayoutBuilder = new GridLayoutBuilder( jcomponent );
            gridLayoutBuilder.addRow();
            gridLayoutBuilder.addColumn();
            gridLayoutBuilder.add( revisionNumberField.getComponent(), 0, 0, 1, 1, false, true, false,
                    true );
        }
        // Accepts only 1..Integer.MAX_VALUE; 0 and negative numbers are invalid.
        revisionValidator = new RangeValidator( revisionNumberField, 1, Integer.MAX_VALUE );
        revisionNumberField.commit();
        // Head is the initial choice; the radio listeners are added afterwards, so this selection
        // is not forwarded.
        pegRevisionField.select();
        pegRevisionField.addChangeListener( this );
        revisionField.addChangeListener( this );
        attachLabel( pegRevisionField.getComponent() );
        // Five columns: head button, a double gap, revision button, a gap, then the number panel.
        final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder( panel );
        layoutBuilder.addColumn();
        layoutBuilder.addColumn(2 * GridLayoutBuilder.GAP);
        layoutBuilder.addColumn();
        layoutBuilder.addGapColumn();
        layoutBuilder.addColumn();
        layoutBuilder.addRow();
        layoutBuilder.add( pegRevisionField.getComponent(), 0, 0, 1, 1, false, true, false, true );
        layoutBuilder.add( revisionField.getComponent(), 0, 2, 1, 1, false, true, false, true );
        layoutBuilder.add( jcomponent, 0, 4 );
        // Head is selected here, so the number field and button start disabled.
        updateButtonState();
    }

    @Override
    protected JComponent createComponent( final Container parent )
    {
        // The panel is built once in the constructor and returned on every call.
        if(parent == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        else
            return panel;
    }

    /**
     * Radio switches also update enablement and focus. Every change, including typing, is
     * forwarded via fireChange.
     */
    public void valueChanged( final ChangeSource changeSource )
    {
        if(changeSource == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Skips changes caused by setRevision() or setPegRevision() themselves.
        if ( updating )
            return;
        if ( changeSource == pegRevisionField || changeSource == revisionField )
        {
            // Switching modes re-enables the right fields and moves focus before listeners are
            // notified.
            updateButtonState();
            requestFocus();
        }
        fireChange();
    }

    public void validate( final ChangeSource changeSource )
        throws ValidationException
    {
        if(changeSource == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Only the number field is validated; any range or parse failure gets a single message.
        if ( changeSource == revisionNumberField )
        {
            try
            {
                revisionValidator.validate();
            }
            catch ( CommandException e )
            {
                throw new ValidationException( "Please enter a valid revision." );
            }
        }
    }

    @Override
    public void addComponents( final ComponentBatch batch )
    {
        if(batch == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        pegRevisionField.addComponents( batch );
        revisionField.addComponents( batch );
        // The select button is added only when it exists.
        if ( selectButton != null )
            batch.add( selectButton.getButton() );
    }

    @Override
    protected void updateEnabledState()
    {
        final boolean enabled = isEnabled();
        getLabel().setEnabled( enabled );
        // While active, the two radios follow the inherited state; while inactive, the revision
        // button is disabled and head follows the inherited state.
        if ( this.enabled )
            RadioButton.applySelection( enabled, pegRevisionField, revisionField );
        else
        {
            revisionField.setEnabled( false );
            pegRevisionField.setEnabled( enabled );
        }
        // The number field needs the inherited state, the activity flag and the revision button
        // all at once.
        revisionNumberField.setEnabled( enabled && this.enabled && revisionField.isSelected() );
        if ( selectButton != null )
            selectButton.setEnabled( enabled && this.enabled );
    }

    /**
     * Moves the focus to the revision number field if a revision is selected.
     */
    @Override
    public void requestFocus()
    {
        if ( revisionField.isSelected() )
            revisionNumberField.requestFocus();
        else
            super.requestFocus();
    }

    /**
     * Returns the component to request focus on.
     *
     * @return the component to request focus on.
     */
    public JComponent getFocusComponent()
    {
        return revisionField.isSelected() ? revisionNumberField.getTextComponent()
                : pegRevisionField.getComponent();
    }

    public Long getRevision()
    {
        try
        {
            // An empty message prefix is used because any error is turned into null.
            return parseRevision( "" );
        }
        catch ( ValidationException e )
        {
            // Null covers both the head choice and invalid input, so callers cannot tell them
            // apart.
            return null;
        }
    }

    public void setRevision( final Long revision )
    {
        // The flag is reset in finally, so it is cleared even on the early return below.
        updating = true;
        try
        {
            try
            {
                // No change when the new value matches the current one; a parse error falls
                // through to setting the value.
                if ( CompareUtil.equalsNullSafe( revision, parseRevision( "" ) ) )
                    return;
            }
            catch ( ValidationException e )
            {
                // can be ignored
            }
            if ( revision != null )
            {
                // A non-null revision selects the revision button; null goes back to head.
                revisionValidator.setValue( revision.intValue() );
                revisionField.select();
            }
            else
            {
                pegRevisionField.select();
            }
            updateButtonState();
        }
        finally
        {
            updating = false;
        }
    }

    /**
     * Updates the state of the peg-revision field.
     *
     * @param revision the peg-revision to set.
     */
    public void setPegRevision( final RevisionValue revision )
    {
        updating = true;
        try
        {
            // A null peg counts as head, and only then may the head button stay enabled.
            final boolean headRevision = revision == null || revision == RevisionValue.HEAD;
            pegRevisionField.setEnabled( headRevision );
            if ( !headRevision )
            {
                // A concrete peg forces the revision choice because head no longer applies.
                revisionField.select();
                updateButtonState();
            }
            if ( pegSource != null )
                pegSource.setPegRevision( revision );
            final Long revisionNumber = getRevision();
            final Long pegRevisionValue = RevisionValue.toNumber( revision, revisionNumber );
            // Pulls the revision down to the peg: with revision 120 and peg 100, 100 is set; with
            // no revision and peg 100, 100 is set too.
            if ( ( ( revisionNumber == null && pegRevisionValue != null ) ) || ( ( revisionNumber != null && pegRevisionValue != null ) &&
                    revisionNumber > pegRevisionValue ) )
                setRevision( pegRevisionValue );
        }
        finally
        {
            updating = false;
        }
    }

    public void setActive( final boolean active )
    {
        // Repeated calls with the same value do nothing.
        if ( enabled == active )
            return;
        enabled = active;
        updateEnabledState();
    }

    public RevisionValue getPegRevisionValue()
    {
        // Null without a model or while head is selected; otherwise the model's value.
        if ( pegSource == null )
            return null;
        if ( pegRevisionField.isSelected() )
            return null;
        else
            return pegSource.getPegRevision();
    }

    public void reset()
    {
        // Not guarded by the updating flag, so these changes reach listeners.
        pegRevisionField.select();
        revisionValidator.setValue( (Integer) null );
        if ( pegSource != null )
            pegSource.setPegRevision( null );
    }

    public Long parseRevision( final String messagePrefix )
        throws ValidationException
    {
        // Head choice returns null without reading the number field.
        if ( pegRevisionField.isSelected() )
            return null;
        final Long pegRevisionValue = RevisionValue.toNumber( getPegRevisionValue(), null );
        // Reaching this line means the Revision choice is selected; the number field may still be
        // disabled by the enabled state or setActive.
        if ( pegRevisionValue != null )
            Assert.isTrue( revisionField.isSelected() );
        // Parse errors from the validator carry the given prefix.
        final int i = revisionValidator.parseValue( messagePrefix );
        // With peg 100, typed 150 fails here while typed 90 returns 90.
        if ( pegRevisionValue != null && pegRevisionValue < i )
            throw new ValidationException( messagePrefix + " The revision must be less or equal than the peg-revision." );
        else
            return new Long( i );
    }

    public void registerListeners( final ChangeRegistry changeRegistry )
    {
        // The head button is not registered; a switch to head is seen through the revision button
        // changing.
        changeRegistry.register( revisionField, this );
        changeRegistry.register( revisionNumberField, this );
    }

    /**
     * Brings the enabled state of the fields in line with the choice, as after a change.
     */
    public void refresh()
    {
        updateEnabledState();
    }

    private void updateButtonState()
    {
        final boolean revisionSelected = revisionField.isSelected();
        // Looks only at the selected button, not at the activity flag or the inherited enabled
        // state.
        revisionNumberField.setEnabled( revisionSelected );
        if ( selectButton != null )
            selectButton.setEnabled( revisionSelected );
    }
}
