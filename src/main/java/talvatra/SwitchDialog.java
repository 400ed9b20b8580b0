/*
 * Dialog that collects where and how a working copy is switched. The constructor builds the
 * location and recursion panels. createComponent builds a basic tab with location, revision
 * chooser and depth, and an advanced tab with two check boxes; these widgets must exist before
 * captureResult reads them. accept reads the location first. captureResult copies the widget
 * states into fields that the getters expose, and a RelativePathChecker validates typed locations.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class SwitchDialog extends BaseDialog {

  private final static Logger LOG = LoggerFactory.getLogger("talvatra.command.switch");

  private final LocationPanel browser;
  private final RecursionPanel repositoryTree;
  private final RepositoryUrl currentPath;
  private final boolean allowEdit;
  private final Context context;
  private final RepositoryCache actionHandler;
  /**
   * Package-visible so RelativePathChecker can look up the change-repository text for its error
   * message.
   */
  final ApplicationContext messages;
  /**
   * targetSelector is assigned in createSwitchTab and both check boxes in createTagTab, so all
   * three stay null until createComponent has run.
   */
  private RevisionChooser targetSelector;
  private CheckBoxField pathField;
  private CheckBoxField revisionField;
  private RevisionLocation selectedUrl;
  private DepthSetting selectedDepth;
  private boolean forceSwitch;
  private Long selectedRevision;
  private boolean ignoreAncestry;


  public SwitchDialog(RepositoryUrl currentPath, boolean allowEdit,
                      Context context, RecursionOptionsProvider defaultRecursion,
                      RepositoryCache actionHandler, LocationPanelFactory factory,
                      ApplicationContext messages, ParentWindow owner) {
    super(2160, "Switch to other branch or tag",
      "Select where you want the working copy to be switched to.", Icons.getSwitch(), owner);

    // Argument positions count from zero, so "Argument 7" refers to owner.
    if (owner == null) {
      throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
    }
    this.currentPath = currentPath;
    this.allowEdit = allowEdit;
    this.context = context;
    this.actionHandler = actionHandler;
    this.messages = messages;
    repositoryTree = new RecursionPanel(defaultRecursion, context.getParentWindow());
    browser = factory.createPanel(SwitchStrings.getSwitchToLabel(), SwitchStrings.getLocationLabel(), true, false);
    setTitle(SwitchStrings.getDisplayName());
    setDescription(SwitchStrings.getActionText());
  }

  @Override
  protected JComponent createComponent(Container parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(parent);
    ComponentFactory.addTab(tabbedPane, UpdateTexts.getBasicTab(), createSwitchTab(tabbedPane));
    ComponentFactory.addTab(tabbedPane, UpdateTexts.getAdvancedTab(), createTagTab(tabbedPane));
    if (tabbedPane == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return tabbedPane;
  }

  @Override
  protected void captureResult() {
    // forceSwitch is read from the check box created with the force label, and ignoreAncestry from
    // the one created with the set-depth label.
    selectedDepth = repositoryTree.getRecursion();
    forceSwitch = revisionField.isSelected();
    selectedRevision = targetSelector.getRevision();
    ignoreAncestry = pathField.isSelected();
  }

  @Override
  protected void accept() {
    // If reading the selection throws CommandException, the error is reported to the dialog's
    // parent, super.accept is skipped and selectedUrl stays unchanged.
    try {
      selectedUrl = browser.getSelection();
    } catch (CommandException e) {
      ErrorReporter.reportException(e, getParentWindow(), LOG);
      return;
    }
    super.accept();
  }

  public RevisionLocation getSelectedUrl() {
    return selectedUrl;
  }

  public DepthSetting getSelectedDepth() {
    return selectedDepth;
  }

  public boolean isForceSwitch() {
    return forceSwitch;
  }

  public Long getSelectedRevision() {
    return selectedRevision;
  }

  public boolean isIgnoreAncestry() {
    return ignoreAncestry;
  }

  /**
   * Registers the revision chooser's listeners and attaches a RelativePathChecker to the location
   * panel, so entered locations are validated.
   */
  private void bindTargets(ChangeRegistry registry) {
    targetSelector.registerListeners(registry);
    browser.traverse(registry, new RelativePathChecker(this));
  }

  private JComponent createSwitchTab(Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);
    GridConstraints constraints = new GridConstraints();
    JComponent pathTabPanel = browser.buildComponent(constraints, new GridConstraints(), panel);

    LocationPanelTarget pathResolver;
    // Preselects the current path; the last flag is the inverse of allowEdit.
    browser.setSelectedPath(currentPath, true, !allowEdit);
    pathResolver = new LocationPanelTarget(browser, context);
    // The chooser resolves its path through the browser via LocationPanelTarget. It must be
    // assigned here, because the binding, the listener registration and the batch below all use
    // it.
    targetSelector = RevisionBrowser.createPegPanel(SwitchStrings.getAtLabel(), actionHandler, getParentWindow(), pathResolver, panel);
    targetSelector.reset();
    JComponent recursionTabPanel = repositoryTree.createPanel(constraints, panel);
    // The depth panel shows its advanced form only when editing is allowed, and it starts at the
    // default depth.
    repositoryTree.setAdvanced(allowEdit);
    repositoryTree.setRecursion(DepthSetting.DEFAULT);
    RevisionBinder.bind(new RevisionChooserAdapter(targetSelector), new LocationPanelWrapper(browser), true);
    bindTargets(getChangeRegistry());
    ComponentBatch batch = ComponentBatch.create();
    browser.attachTo(batch);
    targetSelector.addComponents(batch);
    repositoryTree.setFont(batch);
    batch.apply();
    GridConstraints constraints2 = new GridConstraints();
    // Six rows are declared (row, row, gap, row, gap, row) and three columns; components are
    // placed at rows 0, 3 and 5, so the gap rows stay empty.
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.add(pathTabPanel, 0, 0, 2, 3);
    builder.add(targetSelector, 3, 0);
    builder.add(recursionTabPanel, 5, 0, 1, 3, true, true, true, false);
    return panel;
  }


  private JComponent createTagTab(Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);
    pathField = new CheckBoxField(UpdateTexts.getSetDepthLabel(), panel);
    revisionField = new CheckBoxField(SwitchStrings.getForceLabel(), panel);
    // The force check box starts selected exactly when editing is allowed.
    revisionField.setSelected(allowEdit);
    ComponentBatch batch = ComponentBatch.create();
    pathField.addComponents(batch);
    revisionField.addComponents(batch);
    batch.apply();
    GridConstraints constraints = new GridConstraints();
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    // One fill column. Rows 0, 2 and 4 hold the set-depth check box, a combo box built with the
    // set-depth tooltip and the force check box, with gap rows between them.
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.add(pathField.getComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.add(ComboBox.create(UpdateTexts.getSetDepthTooltip(), ComponentFactory2.getSmallFont(), 400, panel), 2, 0);
    builder.add(revisionField.getComponent(), 4, 0, 1, 1, true, true, true, false);
    return panel;
  }
}
