/*
 * Button with the Pro prefix on its label, added to the container and disabled, which ignores any
 * later enable request.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

class DisabledButton extends JButton
{
    DisabledButton(Task action, @NotNull Container container)
    {
        super(action != null ? EditionComponents.withProPrefix(action.getLabel()) : null);

        ComponentFactory.addTo(this, container);
        // Calls super directly because the overridden setEnabled does nothing.
        super.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // ignore, always disabled
    }
}
