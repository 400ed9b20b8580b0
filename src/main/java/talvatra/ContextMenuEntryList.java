/*
 * List model that shows each ContextMenuEntry by its name and keeps a link to its owning page. A
 * null name raises IllegalStateException instead of showing blank text.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class ContextMenuEntryList extends ListModel {
  final ContextMenuSettingsPage owner;

  ContextMenuEntryList(ContextMenuSettingsPage owner, String title, Container context) {
    super(title, context);
    this.owner = owner;
  }

  protected String getEntryName(@NotNull ContextMenuEntry entry) {
    String name = entry.name;
    if (name == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return name;
  }

  @Override
  protected String toDisplayString(Object item) {
    return getEntryName((ContextMenuEntry)item);
  }
}
