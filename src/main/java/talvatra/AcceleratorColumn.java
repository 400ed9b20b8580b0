/*
 * Table column that shows each accelerator entry's current keystroke as text, formatted by
 * KeyStrokeFormat.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class AcceleratorColumn extends BaseTextColumn<AcceleratorEntry> {
  AcceleratorColumn(String title) {
    super(title);
  }

  public String getText(@NotNull AcceleratorEntry entry) {
    return KeyStrokeFormat.format(entry.getKeyStroke());
  }
}
