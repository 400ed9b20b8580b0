/*
 * Combo box field disabled once through super; every later setEnabled call is ignored, and its
 * label keeps no prefix.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class DisabledTextField extends ComboBoxField
{
    DisabledTextField(String name, @NotNull Container container)
    {
        super(name, container);

        super.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // ignore, always disabled
    }
}
