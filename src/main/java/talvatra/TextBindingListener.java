package talvatra;

/**
 * Listen to changes in an input field.
 */
public final class TextBindingListener
    implements ChangeListener3
{
    private final TextComponentBase textModel;
    private final TextProvider source;
    /**
     * Provider text last written to the field. It shows whether the field still holds that text.
     */
    private String lastValue;

    public TextBindingListener( final TextComponentBase textModel, final TextProvider source )
    {
        this.textModel = textModel;
        this.source = source;
    }

    /**
     * The field is overwritten only while it still shows the last provided text, so text the user
     * typed is kept. lastValue always follows the provider.
     */
    public void valueChanged( final ChangeSource changeSource )
    {
        if(changeSource == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        final String text = textModel.getValue();
        final String valueFromProvider = source.getText();
        if ( CompareUtil.equalsNullSafe(text,lastValue))
            textModel.setText( valueFromProvider );
        lastValue = valueFromProvider;
    }

    /**
     * Forces the field to the provider's current text, whatever it holds now.
     */
    public void syncText()
    {
        lastValue = source.getText();
        textModel.setText( lastValue );
    }

    /**
     * Registers this listener at the given text field.
     *
     * @param field the input field.
     */
    public void visitField( final TextField field )
    {
        field.commit();
        field.addChangeListener( this );
    }

    /**
     * This method adds a change listener to the specified field.
     *
     * @param field the field to which the listener should be added.
     */
    public void visitCheckBox( final CheckBoxField2 field )
    {
        field.addChangeListener( this );
    }
}
