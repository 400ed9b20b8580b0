/*
 * Builds a "Color By" panel in which a chooser lists the color schemes and a card holder shows the
 * settings component of the chosen scheme. buildView must run before valueChanged or getSelected,
 * because it creates the selector, the card holder and the scheme-to-component map those methods
 * use. On a selection change, valueChanged brings that scheme's card to the front and passes the
 * scheme to the scheme listener. refresh asks every scheme to recompute its own data.
 */
package talvatra;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public final class ColorByChooser implements ChangeListener3 {

  /**
   * Filled in buildView with one component per scheme. valueChanged looks the selected scheme up
   * here to find the card to show.
   */
  private final Map<ColorScheme2,JComponent> colorComponents = new HashMap<ColorScheme2,JComponent>();
  private final List<ColorScheme2> schemes;
  private final SchemeListener changeListener;
  private ContainerBuilder cardHolder;
  private ItemChooser selector;

  public ColorByChooser(List<ColorScheme2> schemes, SchemeListener changeListener) {
    if (schemes == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (changeListener == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // At least one scheme is required, since buildView selects schemes.get(0).
    Assert.isTrue(schemes.size() > 0);
    this.schemes = schemes;
    this.changeListener = changeListener;
  }

  public void valueChanged(ChangeSource changeSource) {
    if (changeSource == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Change events from any source other than the selector are ignored.
    if (changeSource == selector.getSource()) {
      ColorScheme2 selected = (ColorScheme2) selector.getSelectedItem();
      // The map lookup only succeeds for schemes that were in the list when buildView ran.
      JComponent component = (JComponent) Assert.notNull(colorComponents.get(selected));
      cardHolder.show(component);
      changeListener.schemeSelected(selected);
    }
  }

  public ColorScheme2 getSelected() {
    return (ColorScheme2) selector.getSelectedItem();
  }

  public void refresh() {
    for (Iterator iterator = schemes.iterator(); iterator.hasNext(); ) {
      ColorScheme2 scheme = (ColorScheme2) iterator.next();
      scheme.refresh();
    }
  }

  public JComponent buildView(GridConstraints constraints, Container container) {
    JComponent panel = ComponentFactory.createPanel(container);
    selector = new ColorByLabelProvider(this, "Color By", panel);
    selector.setItems(schemes);
    cardHolder = new ContainerBuilder(panel);
    for (Iterator i = schemes.iterator(); i.hasNext(); ) {
      ColorScheme2 scheme = (ColorScheme2) i.next();
      JComponent component = scheme.createComponent(cardHolder);
      colorComponents.put(scheme, component);
    }
    // Registered only after every scheme's component is in the map, so valueChanged can find a
    // card for any scheme the selector reports.
    selector.addChangeListener(this);
    selector.setSelectedItem(schemes.get(0));

    // Three tracks in each direction: natural, gap and fill. The label and the chooser sit at
    // index 0 on one axis, at 0 and 2 on the other. The card holder sits at index 2 with a 1 by 3
    // span.
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.add(selector.getLabel(), 0, 0, true, false, false, false);
    builder.add(selector.getComponent(), 0, 2, true, false, false, false);
    builder.add(cardHolder, 2, 0, 1, 3);
    return panel;
  }
}
