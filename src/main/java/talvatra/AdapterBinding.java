package talvatra;

import java.util.List;

/**
 * The condition holds only while the check box field is both enabled and checked.
 */
final class AdapterBinding extends EnablementBinding {
  final CheckBoxField checkBoxField;

  AdapterBinding(List components, Effect[] effects, CheckBoxField checkBoxField) {
    // assigned first, the super constructor already evaluates the condition
    this.checkBoxField = checkBoxField;
    super(components, effects);
  }

  @Override
  protected boolean isConditionMet() {
    return checkBoxField.isEnabled() && checkBoxField.isChecked();
  }
}
