/*
 * Visitor that turns each visited toolbar setting into a new ToolbarItem, using the panel's
 * factories, and appends it to the given list in visit order.
 */
package talvatra;

import java.util.List;

class ItemCollector implements ItemVisitor {
  final List items;
  final ToolbarPanel panel;

  ItemCollector(ToolbarPanel panel, List items) {
    this.panel = panel;
    this.items = items;
  }

  public void visitSeparator(boolean stretching) {
    items.add(panel.createSeparator(stretching));
  }

  public void visitAction(ActionModel id) {
    items.add(panel.createItem(id));
  }
}
