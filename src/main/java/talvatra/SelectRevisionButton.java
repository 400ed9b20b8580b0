/*
 * Button that copies the revision number from a RevisionModel into a RevisionChooser and then
 * notifies the chooser's listeners.
 */
package talvatra;

import javax.swing.Icon;

class SelectRevisionButton
    extends ActionButton2
{
    final RevisionModel source;
    final RevisionChooser chooser;

    SelectRevisionButton( final RevisionChooser component, final Icon defaultIcon, final String label,
                          final RevisionModel target )
    {
        chooser = component;
        source = target;
        super( defaultIcon, label );
    }

    @Override
    protected void performAction()
    {
        final Long revision = source.getRevisionNumber();
        // A null revision leaves the chooser unchanged.
        if ( revision != null )
            chooser.setRevision( revision );
        // setRevision() blocks the chooser's own change handling, so the change is fired
        // explicitly, even when nothing was copied.
        chooser.fireChange();
    }
}
