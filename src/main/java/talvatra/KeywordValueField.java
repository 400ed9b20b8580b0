/*
 * Radio group offering the three KeywordValue choices in the order Unset, Don't change, Set, under
 * the given keyword label.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

final class KeywordValueField extends RadioGroup {
  public KeywordValueField(final String label, @NotNull final Container parent) {
    super(label, false, EqualityStrategy.defaultImpl, null, parent);

    addOption(KeywordValue.UNSET);
    addOption(KeywordValue.DONT_CHANGE);
    addOption(KeywordValue.SET);
  }
}
