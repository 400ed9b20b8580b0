/*
 * List model that shows each item by its name and keeps a reference to a license info panel.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class ItemLabelRenderer extends ListModel
{
    final LicenseInfoPanel panel;

    ItemLabelRenderer(LicenseInfoPanel panel, String setting, Container container)
    {
        super(setting, container);
        this.panel = panel;
    }

    @NotNull
    protected String labelOf(@NotNull NamedItem item)
    {
        String value = item.getName();
        return value;
    }

    @Override
    protected String toDisplayString(Object item)
    {
        return labelOf((NamedItem) item);
    }
}
