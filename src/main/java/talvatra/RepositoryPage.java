package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Wizard page for choosing the repository profile to import into.
 */
final class RepositoryPage extends AbstractChangeViewer {
  public RepositoryPage(@NotNull ChangeFilter2 q, @NotNull ImportWizard wizard) {
    super(q, wizard);
  }

  @Override
  public String getDescription() {
    return ImportStrings.getRepositoryHint();
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container ctx) {
    final JComponent result = ComponentFactory.createContentPanel(ctx);

    final LocationSelector2 panel = this.createPanel(result);
    final JButton upButton = LabelledComponent.createButton(this.getView(), result);
    panel.setLocations(this.getPanel());

    final ComponentBatch batch = ComponentBatch.create();
    panel.layoutInto(batch);
    batch.add(upButton);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(result);

    builder.addColumn();

    builder.addSmallGap();
    builder.addFillColumn();

    builder.addLargeGap();
    builder.addColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();

    // The odd grid indices are the gaps added above.
    builder.add(panel.getComboBox(), 0, 0, 1, 3);
    builder.add(ComboBox.create(RepositoryProfileTexts.getRepositoryHint(), ComponentFactory2.getSmallFont(), result), 2, 2);
    builder.add(upButton, 2, 4);

    return result;
  }

  @Override
  public void next() {
    ((ImportWizard) this.getDialog()).setRepositoryLocation(this.getSelectedChange());

    super.next();
  }
}
