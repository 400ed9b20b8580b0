/*
 * Builds a card container with two cards for choosing how deep an operation recurses. One card
 * holds a combo box of four DepthSettings. The other holds a single check box that maps to
 * basicValue or advancedValue, plus a More link while the options are not advanced. setRecursion
 * shows the card matching the provider's options, and getRecursion reads whichever card is
 * showing. Every control change reaches the registered OptionsChangeListeners through
 * RecursionChangeListener. createPanel must run before the other public methods, since the
 * controls are null until then.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Displays the basic or advanced recursion options.
 */
public final class RecursionPanel {

  private final List listeners = new ArrayList();
  private final String title;
  private final String description;
  private final DepthSetting basicValue;
  private final DepthSetting advancedValue;
  final RecursionOptionsProvider provider;
  final ParentWindow owner;

  // Initialized when the panel is created
  private ListModel modeBox;
  private CheckBoxField checkBox;
  private ContainerBuilder cards;
  private JComponent moreLabel;
  private JComponent basicPanel;
  private JComponent advancedPanel;


  public RecursionPanel(RecursionOptionsProvider provider, ParentWindow owner) {
    this(RecursionLabels.getDepthLabel(), RecursionLabels.getRecurseLabel(), DepthSetting.INFINITY, DepthSetting.EMPTY, provider, owner);
  }


  public RecursionPanel(String title, String description, DepthSetting basicValue, DepthSetting advancedValue, RecursionOptionsProvider provider, ParentWindow owner) {
    this.title = title;
    this.description = description;
    this.basicValue = basicValue;
    this.advancedValue = advancedValue;
    this.provider = provider;
    this.owner = owner;
  }


  public boolean isBasicSelected() {
    // Identity check against the card object created in createPanel.
    return cards.getCurrent() == basicPanel;
  }


  public DepthSetting getRecursion() {
    if (isBasicSelected()) {
      return (DepthSetting)modeBox.getSelectedItem();
    } else {
      // With the default values a checked box yields INFINITY and an unchecked one EMPTY; depths
      // in between cannot be expressed on this card.
      return checkBox.isSelected() ? basicValue : advancedValue;
    }
  }


  public void setAdvanced(boolean b) {
    // Both controls are enabled or disabled together, whichever card is showing.
    modeBox.setEnabled(b);
    checkBox.setEnabled(b);
  }


  public void setRecursion(DepthSetting recursion) {
    RecursionOptions options = provider.getOptions2();
    // moreLabel exists only if the options were not advanced when the panel was built; once they
    // become advanced, the link is hidden.
    if (options.isAdvanced() && moreLabel !=  null) {
      moreLabel.setVisible(false);
    }
    if (options.isBasic()) {
      modeBox.setSelectedItem(recursion);
      cards.show(basicPanel);
    } else {
      // Only an exact match with basicValue ticks the box. For example, FILES leaves it clear, and
      // getRecursion then reports advancedValue (EMPTY by default).
      checkBox.setSelected(recursion == basicValue);
      cards.show(advancedPanel);
    }
  }


  public void addOptionsChangeListener(OptionsChangeListener listener) {
    listeners.add(listener);
  }


  public JComponent createPanel(GridConstraints constraints, Container parentComp) {
    if (parentComp == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    // Both cards are created here; which one shows is decided later by setRecursion.
    cards = new ContainerBuilder(parentComp);
    basicPanel = createBasicPanel(constraints, cards);
    advancedPanel = createAdvancedPanel(cards);
    return cards;
  }


  public void setFont(ComponentBatch batch) {
    // Both controls are added to the batch, whichever card is showing.
    modeBox.addComponents(batch);
    checkBox.addComponents(batch);
  }


  private JComponent createBasicPanel(GridConstraints constraints, Container parentComp) {
    JComponent panel = ComponentFactory.createPanel(parentComp);

    modeBox = new RecursionModeComboBox(this, title, panel);
    // Items appear in the order EMPTY, FILES, IMMEDIATES, INFINITY, with INFINITY preselected.
    modeBox.setItems(Arrays.asList(new DepthSetting[] {
        DepthSetting.EMPTY, DepthSetting.FILES, DepthSetting.IMMEDIATES, DepthSetting.INFINITY
     }));
    modeBox.setSelectedItem(DepthSetting.INFINITY);
    // The listener is added after the preselection, so that initial selection never reaches it.
    modeBox.addChangeListener(new RecursionChangeListener(this));

    GridLayoutBuilder grid = new GridLayoutBuilder(panel);
    grid.addFillColumn();
    grid.addRow();
    grid.add(modeBox.getComponent(), 0, 0, true, false, true, false);

    return panel;
  }


  private JComponent createAdvancedPanel(Container parentComp) {
    JComponent panel = ComponentFactory.createPanel(parentComp);

    checkBox = new CheckBoxField(description, panel);
    checkBox.addChangeListener(new RecursionChangeListener(this));
    // The provider is asked only once here. The layout chosen stays even if the options change
    // later; setRecursion then only hides the link.
    if (provider.getOptions2().isAdvanced()) {
      GridLayoutBuilder grid = new GridLayoutBuilder(panel);
      grid.addFillColumn();
      grid.addRow();
      grid.add(checkBox.getComponent(), 0, 0, true, true, true, false);
    } else {
      String moreDescription = "More ...";
      String link = "talvatra://advanced";
      JLabel moreLabel = (JLabel)ComponentFactory.addTo(new JLabel("<html>" + "(<a href=\"" + link + "\">" + moreDescription + "</a>)" + "</html>"), panel);
      LinkLabels.addHyperlinkListener(moreLabel, new AdvancedLinkListener(this));
      this.moreLabel = moreLabel;

      GridLayoutBuilder grid = new GridLayoutBuilder(panel);
      grid.addColumn();
      grid.addGapColumn();
      grid.addColumn();
      grid.addRow();
      grid.add(checkBox.getComponent(), 0, 0, true, false, false, false);
      // The link goes in column 2, after the gap column.
      grid.add(moreLabel, 0, 2, true, false, false, false);
    }

    return panel;
  }


  /**
   * Called by RecursionChangeListener on each combo box or check box change.
   */
  final void fireOptionsChanged() {
    // Listeners run in registration order; one added twice is called twice.
    for (Iterator iter = listeners.iterator(); iter.hasNext();) {
      OptionsChangeListener listener = (OptionsChangeListener) iter.next();
      listener.onOptionsChanged();
    }
  }

}
