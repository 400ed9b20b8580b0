/*
 * Radio group with the Pro prefix on its name that stays disabled, because setEnabled is ignored.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class DisabledComboBox extends RadioGroup
{
    public DisabledComboBox(String name, @NotNull Container container)
    {
        super(EditionComponents.withProPrefix(name), false, EqualityStrategy.defaultImpl, null, container);
        super.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // ignore
    }

    @Override
    public void addOption(String title, Object option)
    {
        super.addOption(title, option);
        // Each option is also disabled right after it is added, so none can be chosen.
        setOptionEnabled(option, false);
    }
}
