/*
 * Toggle whose control is disabled at construction; setControlEnabled is overridden to ignore
 * later calls.
 */
package talvatra;

import java.awt.Container;

class DisabledToggle extends ToggleField
{
    DisabledToggle(Container container)
    {
        super(container);
        super.setControlEnabled(false);
    }

    @Override
    public void setControlEnabled(boolean enabled)
    {
        // ignore, always disabled
    }
}
