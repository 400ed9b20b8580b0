/*
 * Table column showing an entry's default keystroke, looked up in its defaults map by action, but
 * only when that default differs from the current keystroke.
 */
package talvatra;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

class DefaultAcceleratorColumn extends BaseTextColumn<AcceleratorEntry> {
  DefaultAcceleratorColumn(String title) {
    super(title);
  }

  public String getText(@NotNull AcceleratorEntry entry) {
    KeyStroke current = entry.getKeyStroke();

    KeyStroke defaultStroke = (KeyStroke)entry.getDefaults().get(entry.getAction());

    if (CompareUtil.equalsNullSafe(current, defaultStroke)) {
      return null;
    }
    else {
      if (defaultStroke == null) {
        return "<none>";
      }
      else {
        return KeyStrokeFormat.format(defaultStroke);
      }
    }
  }
}
