/*
 * Holds one context menu's label, its current menu in fileState, its default menu in
 * directoryState, and its menu options.
 */
package talvatra;

import java.util.Set;

final class ContextMenuEntry implements Displayable {
  final String name;
  final MenuStructure2 fileState;
  final MenuStructure2 directoryState;
  final Set actions;

  ContextMenuEntry(String name, MenuStructure2 fileState, MenuStructure2 directoryState, Set actions) {
    this.name = name;
    this.fileState = fileState;
    this.directoryState = directoryState;
    this.actions = actions;
  }

  public String getLabel() {
    return name;
  }
}
