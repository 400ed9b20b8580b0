/*
 * Check box with the Pro prefix on its label that is disabled on creation and ignores later enable
 * requests.
 */
package talvatra;

import java.awt.Container;

class DisabledCheckBox extends CheckBoxField
{
    public DisabledCheckBox(String name, Container container)
    {
        super(EditionComponents.withProPrefix(name), container);
        super.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // ignore
    }
}
