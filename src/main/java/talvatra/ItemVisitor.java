/*
 * Callbacks for the two kinds of toolbar entry: separators and actions.
 */
package talvatra;

interface ItemVisitor {
  void visitSeparator(boolean stretching);
  void visitAction(ActionModel id);
}
