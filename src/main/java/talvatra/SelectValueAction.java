/*
 * Task labelled with a fixed value; running it puts that value into the search model as the text.
 */
package talvatra;

final class SelectValueAction extends Task {
  private final SearchModel model;
  private final String value;

  public SelectValueAction(SearchModel model, String value) {
    super();
    if (model == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    this.model = model;
    this.value = value;
    setLabel(value);
  }

  @Override
  public void run() {
    model.setText(value);
  }
}
