/*
 * Wraps one ItemView as a validated wizard step named after the view. It routes next and cancel
 * back to ItemSelectionDialog, passing itself as the key the dialog looks up in itemMap.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ItemComponentNode extends ValidatedStep {
  private final ItemView item;

  public ItemComponentNode(ItemView item, ItemSelectionDialog dialog) {
    if (item == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (dialog == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    super(item.getName(), dialog);
    this.item = item;
  }

  @Override
  public String getDescription() {
    return this.item.getTitle();
  }

  @Override
  public JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    ((ItemSelectionDialog) getDialog()).setResult(getChangeRegistry());
    // The dialog's getResult works only while the view builds its component: the step's change
    // registry is published just before and cleared in the finally, even when building throws.
    JComponent component;
    try {
      component = this.item.createComponent(container);
    } finally {
      ((ItemSelectionDialog) getDialog()).setResult((ChangeRegistry) null);
    }
    if (component == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  public JComponent getDefaultFocus() {
    JComponent component = this.item.getHeaderComponent();
    // Falls back to the superclass focus when the view has no header component.
    return (component != null) ? component : super.getDefaultFocus();
  }

  @Override
  public void next() {
    ((ItemSelectionDialog) getDialog()).onItemChosen(this);
  }

  @Override
  public void cancel() {
    ((ItemSelectionDialog) getDialog()).onItemCleared(this);
  }
}
