package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * The condition holds while one of the radio buttons is enabled and selected.
 */
final class ListBinding extends EnablementBinding {
    private final List choices;

    ListBinding(List components, Effect[] effects, List choices) {
        // assigned first, the super constructor already evaluates the condition
        this.choices = choices;
        super(components, effects);
    }

    @Override
    protected boolean isConditionMet() {
        for (Iterator it = choices.iterator(); it.hasNext();) {
            RadioButton choice = (RadioButton) it.next();
            if (choice.isEnabled() && choice.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
