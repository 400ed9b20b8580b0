/*
 * Item page that ItemSelectionDialog passes ItemSelectionState through: it tests, applies and
 * collects state, and is told about closing.
 */
package talvatra;

public interface SelectableItem extends ItemView {
  void setUiState(Project2 uiState);

  boolean matchesState(ItemSelectionState state);

  void applyState(ItemSelectionState state);

  void prepare();

  void collectState(ItemSelectionState state);

  void finish();

  void setConfirmed(boolean confirmed);
}
