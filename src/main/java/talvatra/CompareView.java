/*
 * A window that shows a diff tree on the left and its changed files on the right; it also creates
 * repositories for actions that need them. show asserts it is on the client thread, builds the
 * view and opens it. During createContent, the panel builders fill fileModel, rowModel,
 * filterField and toolBar, from which the view model and ModelHolder are made. onAttach then
 * builds the toolbar handler from that holder; createMenuBar and createToolBarPanel read
 * compareBar, which onAttach sets. onDetach disposes the handler before the base class detaches.
 */
package talvatra;

import java.awt.Container;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Presents changed paths between two revisions of one or more file.
 *
 */
final class CompareView extends OperationPanel2 implements RepoManager {
  /**
   * Node source built from the diff root; it supplies the tree's root node and the last table
   * column.
   */
  final NodeSource rootNode;

  final ColorScheme urlFormatter;

  private final CompareContext compareRequest;
  private final RunnableManager context;
  private final DiffNode diffNode;

  /**
   * Package-visible fields that LeftPanel and RightPanel write during createContent and that are
   * read right afterwards to build the view model.
   */
  TreeView fileModel;
  ListModel2 rowModel;
  SearchField filterField;
  JToolBar toolBar;
  CompareToolbarHandler compareBar;

  private ModelHolder modelHolder;

  public static void show(DiffNode diffNode, CompareContext compareRequest) {
    final ClientFactory clientFactory = compareRequest.getClientFactory();
    Assert.isTrue(clientFactory.getThreadContext().isCurrent());

    DialogPresenter presenter = compareRequest.getCredentials().createPresenter();
    RunnableManager runnableManager = RunnableManager.createDefault();
    CompareView view = new CompareView(diffNode, runnableManager, compareRequest, presenter);
    view.show();
  }

  private CompareView(DiffNode diffNode, RunnableManager runnableManager,
                      CompareContext compareRequest, DialogPresenter presenter) {
    super(runnableManager, true, null, presenter);
    this.diffNode = diffNode;
    this.urlFormatter = Formatter.INSTANCE;

    this.context = runnableManager;
    this.compareRequest = compareRequest;

    this.rootNode = DiffNodeSource.create(diffNode);
  }

  @Override
  protected JComponent createContent(Container parentPane) {
    JSplitPane mainSplitPane = ComponentFactory.createSplitPane(parentPane);
    // A resize weight of 0 gives any extra width to the right pane, so the tree keeps its
    // preferred width.
    mainSplitPane.setResizeWeight(0);

    GridConstraints constraints = new GridConstraints();

    // Both panels must be built before createViewModel, which reads fileModel, rowModel and
    // filterField.
    buildLeftPanel(constraints, mainSplitPane);
    buildRightPanel(constraints, mainSplitPane);

    ViewModel viewModel = createViewModel(fileModel, rowModel, filterField, rootNode);
    // The cast assumes the context's client config is a ClientConfig.
    viewModel.setConfig((ClientConfig) compareRequest.getClientConfig());
    viewModel.setRoot(diffNode);
    modelHolder = new ModelHolder(viewModel);
    updateTitle();
    return mainSplitPane;
  }

  @Override
  protected void onAttach() {
    super.onAttach();
    // The view passes itself as the RepoManager and its frame as the MenuFactory.
    compareBar = new CompareToolbarHandler(this.context, compareRequest.getClientFactory(), modelHolder, this, getFrame(),
                                           compareRequest.getCredentials(), this, this.urlFormatter, compareRequest.getCacheStore(), getParentWindow());
    compareBar.install();
    compareBar.addToolBarActions(toolBar);
    // A double-click on a file row runs show-changes through ActionDelegate when that action is
    // enabled.
    TableDoubleClickBinder.install(rowModel.getTable(), new ActionDelegate(this));
  }

  @Override
  protected void setBusy(boolean busy) {
    modelHolder.setBusy(busy);
  }

  @Override
  @NotNull
  protected JMenuBar createMenuBar() {
    JMenuBar bar = compareBar.createMenuBar(getFrame());
    return bar;
  }

  @Override
  protected JComponent createToolBarPanel(Container parentPane) {
    return compareBar.createToolBar(parentPane);
  }

  @NotNull
  public Repository2 createRepository() {
    // Each call opens a new session context, with null as the first argument, and builds a
    // repository from it.
    OperationContext operationContext = compareRequest.getSessionFactory().create(null, getParentWindow());

    return operationContext.createRepository(getParentWindow());
  }

  private void updateTitle() {
    DiffNodeState state = (DiffNodeState)diffNode.getState();
    String fromText = urlFormatter.formatPath(state.getLeft().getUrl());
    String toText = urlFormatter.formatPath(state.getRight().getUrl());

    // Example: if the two URLs format as a and b, the title reads "[a vs. b] - " followed by the
    // title text.
    String header = "[" + fromText + " vs. " + toText + "] - " + CompareStrings.getTitleText();

    setTitle(header);
  }

  @Override
  protected void onDetach() {
    compareBar.dispose();

    super.onDetach();
  }

  @Override
  protected void setParent(@Nullable ParentWindow predicate) {
    // A non-null parent is wrapped by the holder; null is passed through unchanged.
    super.setParent(predicate != null ? modelHolder.wrapParent(predicate) : null);
  }

  private void buildLeftPanel(GridConstraints constraints, Container parentPane) {
    ComponentBuilder builder = new LeftPanel(this);
    String componentId = LogLabels.getDirectoriesLabel();
    builder.build(componentId, constraints, parentPane);
  }

  private void buildRightPanel(GridConstraints constraints, Container parentPane) {
    ComponentBuilder builder = new RightPanel(this);
    String componentId = LogLabels.getFilesLabel();
    builder.build(componentId, constraints, parentPane);
  }

  /**
   * fileTree is shared by the sorter and the view model, and filteredList by the single filter
   * wrapper and the view model.
   */
  private static ViewModel createViewModel(TreeView view, ListModel2 rowModel, SearchField searchField, NodeSource rootNode) {
    NodeCollection fileTree = new NodeCollection();
    NodeCollection filteredList = new NodeCollection();

    return new ViewModel(view, rowModel, rootNode.getRootNode(), new ModelSorter(fileTree, new ModelComparator()), filteredList, fileTree,
                         searchField, Collections.singletonList(FilterWrapper.create(filteredList)));
  }
}
