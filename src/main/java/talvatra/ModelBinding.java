package talvatra;

import java.util.List;

/**
 * The condition holds while the radio group is enabled and has the given value.
 */
final class ModelBinding extends EnablementBinding {
    private final RadioGroup radioGroup;
    private final Object value;

    ModelBinding(List components, Effect[] effects, RadioGroup radioGroup, Object value) {
        // assigned first, the super constructor already evaluates the condition
        this.radioGroup = radioGroup;
        this.value = value;
        super(components, effects);
    }

    @Override
    protected boolean isConditionMet() {
        return radioGroup.isEnabled() && CompareUtil.equalsNullSafe(radioGroup.getValue(), value);
    }
}
