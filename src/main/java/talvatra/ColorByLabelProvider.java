/*
 * Item chooser that shows each color scheme in its list by the scheme's own label, and keeps a
 * reference to the owning "Color By" chooser.
 */
package talvatra;

import java.awt.Container;

class ColorByLabelProvider extends ItemChooser {

  final ColorByChooser owner;

  ColorByLabelProvider(ColorByChooser colorByChooser, String title,
      Container compatibleContainer) {
    super(title, compatibleContainer);
    owner = colorByChooser;
  }

  /**
   * The label is the scheme's own label.
   */
  protected String labelForScheme(ColorScheme2 scheme) {
    if (scheme == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    return scheme.getLabel();
  }

  @Override
  protected String labelFor(Object obj) {
    // Every item is cast to ColorScheme2, so the chooser must hold only schemes. A null item
    // throws IllegalArgumentException.
    return labelForScheme((ColorScheme2) obj);
  }
}
