/*
 * Settings dialog with a display tab and a refresh tab, bound to one TransactionSettings and the
 * registry from TransactionSettings.createRegistry. createPanel builds the form, the display panel
 * and the tabs. The overridden saveSettings and loadSettings then move values between those
 * widgets and a settings object through load and save.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class TransactionSettingsPage extends SettingsDialog {
  private final DisplayRangePanel rangePanel = new DisplayRangePanel();
  private final TransactionSettings settings;
  private final EditionComponents components;
  private TransactionSettingsForm form;
  private DisplaySettingsPanel settingsPanel;

  public TransactionSettingsPage(TransactionSettings settings, ParentWindow parent, EditionComponents components) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    super(2144, new ErrorDialogPresenter(parent), parent);
    this.settings = settings;
    this.components = components;
    this.setTitle("Transaction Settings");
  }

  /**
   * Copies widget values into settings. The form, the display panel and the range panel each write
   * their part, the range panel into the settings' DisplayRange.
   */
  protected void load(TransactionSettings settings) throws CommandException {
    this.form.save(settings);
    this.settingsPanel.save(settings);
    this.rangePanel.save(settings.getDisplayRange());
  }

  /**
   * Copies settings into the widgets, the reverse of load. The form and display panel exist only
   * after createPanel, so it must run first.
   */
  protected void save(TransactionSettings settings) {
    this.form.load(settings);
    this.settingsPanel.load(settings);
    this.rangePanel.load(settings.getDisplayRange());
  }

  /**
   * Saving the dialog goes through load, the widget-to-settings direction, and passes on its
   * CommandException.
   */
  protected void saveSettings(Copyable settings) throws CommandException {
    load((TransactionSettings) settings);
  }

  protected void loadSettings(Copyable settings) {
    save((TransactionSettings) settings);
  }

  protected JComponent createPanel(Container parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(parent);

    this.form =
        new TransactionSettingsForm(components);
    this.settingsPanel = new DisplaySettingsPanel(components);

    tabbedPane.add(SettingsMessages.getDisplayLabel(), buildTab(
        this.settingsPanel, this.rangePanel, tabbedPane));
    tabbedPane.add(SettingsMessages.getRefreshLabel(), this.form.buildPanel(tabbedPane));

    if (tabbedPane == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return tabbedPane;
  }

  protected void initComponents(Container parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    super.initComponents(parent);

    // bindSettings receives the settings given to the constructor and a registry that also covers
    // the nested settings types.
    bindSettings(
        settings,
        TransactionSettings.createRegistry()
    );
  }

  protected void reset() {
  }

  private static Component buildTab(DisplaySettingsPanel settingsPanel,
                                           DisplayRangePanel rangePanel, Container parent) {
    JComponent content = ComponentFactory.createPanel(parent);
    JComponent settings = settingsPanel.build(content);
    JComponent range = rangePanel.build(content);

    ComponentBatch t = ComponentBatch.create();
    settingsPanel.addTo(t);
    rangePanel.addTo(t);
    t.apply();

    GridLayoutBuilder b = new GridLayoutBuilder(content);

    b.addFillColumn();
    b.addRow();
    b.addRow(3 * GridLayoutBuilder.GAP);
    b.addFillRow();

    b.add(settings, 0, 0);
    b.add(range, 2, 0);

    return content;
  }
}
