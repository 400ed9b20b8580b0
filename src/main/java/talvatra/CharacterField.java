/*
 * Multi-line text area of fixed 300 by 120 size that converts between its text and a
 * CharacterValue built around one character fixed at construction.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

/**
 * Text area that provides special character functionality.
 *
 */
public final class CharacterField
    extends TextArea
{
    private final char character;

    public CharacterField( final char character, final Container container )
    {
        super( (String)null,container );
        this.character = character;
        setFixedSize( new Dimension( 300, 120 ) );
    }

    public CharacterValue getValue2()
    {
        // requireValue() supplies the text; the stored character is paired with it.
        return new CharacterValue( requireValue(), character );
    }

    public void setValue( final CharacterValue value )
    {
        setText( value.toText( character ) );
    }
}
