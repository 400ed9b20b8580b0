/*
 * Validation callback that CheckOutOptionsPanel registers for its two radio buttons; it keeps a
 * reference to that panel, and its validate body is empty.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ValidationListener implements FormElement {
  final CheckOutOptionsPanel owner;

  ValidationListener(CheckOutOptionsPanel owner) {
    this.owner = owner;
  }

  public void validate(@NotNull ChangeSource source) {
  }
}
