/*
 * Radio button with the Pro prefix on its label, disabled in its constructor; the overridden
 * setEnabled does nothing.
 */
package talvatra;

import java.awt.Container;

class DisabledSelector extends RadioButton
{
    public DisabledSelector(String label, FieldContext context, Container container)
    {
        super(EditionComponents.withProPrefix(label), context, container);
        super.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // ignore
    }
}
