/*
 * Wizard page for picking a repository connection profile from the list the base provides. It lays
 * out a labelled selector, a hint and a button. next hands the selected profile to
 * ImportWizard.setRepositoryLocation, which passes it on to the location and summary pages.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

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
    final JComponent result = ComponentFactory.createPanel(ctx);

    final LocationSelector2 panel = this.createPanel(result);
    final JButton upButton = LabelledComponent.create(this.getView(), result);
    // Fills the selector with the profiles and registers it with the base's change registry.
    panel.setLocations(this.getProfiles());
    panel.registerWith(this.getChangeRegistry());

    final ComponentBatch batch = ComponentBatch.create();
    panel.layoutInto(batch);
    batch.add(upButton);
    batch.apply();

    // Five columns (label, gap, filling selector, gap, button) and rows 0 and 2; row 2 holds the
    // hint under the selector and the button in column 4.
    GridLayoutBuilder builder = new GridLayoutBuilder(result);

    builder.addColumn();

    builder.addGapColumn();
    builder.addFillColumn();

    builder.addGapColumn();
    builder.addColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(panel.getComboBox().getLabel(), 0, 0);
    builder.add(panel.getComboBox().getComponent(), 0, 2);
    builder.add(ComboBox.create(RepositoryProfileTexts.getManageHint(), ComponentFactory2.getSmallFont(), result), 2, 2);
    builder.add(upButton, 2, 4);

    return result;
  }

  /**
   * Runs as the page is shown. With no profile the selector is disabled, and so left out by the
   * page's checks, so Next waits for a profile here.
   */
  @Override
  public void onHide() {
    super.onHide();
    // With no profile selected, the status line asks for one; the false flag is passed as is.
    if (this.getSelectedChange() == null) {
      this.getDialog().setStatusText("Please select a Repository Profile.", false);
    }
  }

  @Override
  public void next() {
    ((ImportWizard) this.getDialog()).setRepositoryLocation(this.getSelectedChange());

    // The profile is stored before advancing, and storing it makes the location page open that
    // profile's URL.
    super.next();
  }
}
