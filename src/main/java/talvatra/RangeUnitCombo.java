/*
 * List model whose items are shown by their RangeUnit label. toDisplayString casts each item to
 * RangeUnit, so only RangeUnit items may be added. RangeSelectionPanel fills it with the day, week
 * and month units.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class RangeUnitCombo extends ListModel {
    final RangeSelectionPanel panel;

    RangeUnitCombo(final RangeSelectionPanel panel1, final String tooltip, final Container parent) {
        super(tooltip, parent);
        panel = panel1;
    }

    @NotNull
    protected String unitNameOf(final @NotNull RangeUnit rangeUnit) {
        final String name = rangeUnit.getLabel();

        return name;
    }

    @Override
    protected String toDisplayString(final Object item) {
        return unitNameOf((RangeUnit) item);
    }
}
