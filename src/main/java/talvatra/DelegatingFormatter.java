/*
 * Adapts a ValueFormatter to the table's AbstractFormatter. Cell text comes from format. The
 * formatter's style is used when non-null, and the inherited style otherwise.
 */
package talvatra;

class DelegatingFormatter extends AbstractFormatter {

  final ValueFormatter formatter;
  final TableBuilder owner;

  DelegatingFormatter(TableBuilder owner, ItemModel2 model, ValueFormatter formatter) {
    super(model);
    this.owner = owner;
    this.formatter = formatter;
  }

  @Override
  protected CellStyle getStyle() {
    final CellStyle style = formatter.getStyle();
    final CellStyle result = style != null ? style : super.getStyle();
    // A null style from both sources is reported at once rather than passed on.
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  @Override
  protected String getText(Object value) {
    if (value == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Null values are rejected above, so format is never called with null.
    return formatter.format(value);
  }

}
