/*
 * Empties the owner's search text, then selects and focuses the text field.
 */
package talvatra;

class ClearTextAction extends Task {
  final SearchField owner;

  ClearTextAction(SearchField owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.textField.setText(null);
    owner.focus();
  }
}
