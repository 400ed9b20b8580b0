/*
 * Builds and drives the commit page: a split pane with the change table and its check column on
 * top and the commit message area below. applyData pushes a ChangeListData into the table and
 * chooses between an empty label panel and an entry field, depending on whether the bugtraq
 * properties give a URL. It then fills the message history and the field, and collectData reads
 * the message and the comma-separated names back. Helper objects such as the table formatter, the
 * selection listener and the history suppliers read this controller's list model, dialog and root
 * path. createComponent must run first, because it creates the list model, message history, field
 * and load button that the other methods use.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

final class CommitItemsPanelController
    implements ChangeListView, FormatterSource {
  final ItemSelectionDialog dialog;
  private final ResultHandler2 handler;
  private final CommitContextProvider contextProvider;
  final ChangeSetProvider changeSetProvider;
  private final RepositoryAccess projectContext;
  private final Preferences preferences;
  private final RepositoryCache repositoryCache;
  private final Credentials credentials;
  private final ParentWindow parentWindow;
  /**
   * Action behind the load button; applyData refreshes its checked state.
   */
  private ViewToggleAction loader;
  ListModel2 listModel;
  private MessageHistoryPanel messageHistory;
  private TextField messageField;
  private ContainerBuilder containerBuilder;
  /**
   * Properties of the applied data; they choose the formatter and the bugtraq label.
   */
  private WorkingCopyProperties workingCopyProperties;
  EntryPath rootPath;
  /**
   * Set by applyData when the context has a filter; getFilter prefers it.
   */
  private FilteringLookup filter;
  private JComponent labelPanel;
  private JComponent body;
  private JButton loadButton;

  public CommitItemsPanelController(ItemSelectionDialog itemselectiondialog, ResultHandler2 resulthandler2,
                                    CommitContextProvider commitcontextprovider, ChangeSetProvider changesetprovider, RepositoryAccess
                                        projectcontext, Preferences preferences, RepositoryCache repositorycache, Credentials
                                        credentials, ParentWindow parentwindow) {
    dialog = itemselectiondialog;
    handler = resulthandler2;
    contextProvider = commitcontextprovider;
    changeSetProvider = changesetprovider;
    projectContext = projectcontext;
    this.preferences = preferences;
    repositoryCache = repositorycache;
    this.credentials = credentials;
    parentWindow = parentwindow;
  }

  /**
   * Uses a properties-aware formatter when the applied data carried working-copy properties, and a
   * single-line one otherwise.
   */
  public TextFormatter getFormatter() {
    if (workingCopyProperties != null) {
      return new PropertiesFormatter(workingCopyProperties);
    } else {
      return new SingleLineFormatter();
    }
  }

  /**
   * Returns the bugtraq-aware lookup built in applyData, falling back to the context's own filter.
   */
  public ItemLookup getFilter() {
    if (filter != null) {
      return filter;
    } else {
      return contextProvider.getContext().getFilter();
    }
  }

  public void applyData(ChangeListData data) {
    listModel.setItems(data.getItems());
    workingCopyProperties = data.getWorkingCopyProperties();
    rootPath = data.getRootPath();
    BugtraqProperties bugtraq = WorkingCopyProperties.propertiesOf(workingCopyProperties);
    ItemLookup filter = contextProvider.getContext().getFilter();
    if (filter != null) {
      // Wraps the context filter with the bugtraq properties of the applied data.
      this.filter = new FilteringLookup(new LookupAdapter(filter), bugtraq);
    }
    String label;
    // The entry field is shown only when properties exist and their bugtraq settings give a URL;
    // its label falls back to the default message label when bugtraq gives none. Otherwise the
    // empty label panel is shown with the default label.
    if (workingCopyProperties != null && bugtraq != null && bugtraq.getUrl() != null) {
      containerBuilder.show(body);
      label = bugtraq.getLabelText() == null ? Messages.messageLabel() : bugtraq.getLabelText();
    } else {
      containerBuilder.show(labelPanel);
      label = Messages.messageLabel();
    }
    ((JLabel) messageField.getLabel()).setText(FormLabel.withColon(label));
    messageHistory.load(data.getMessage(), data.getWorkingCopyProperties());
    // Names are shown comma-joined, so a and b become a,b; getSelectedNames and collectData split
    // them back.
    messageField.setText(join(data.getSelectedItems()));
    // When the table has a non-null first row, selects the first item in the list view.
    if (listModel.getRowCount() > 0 && listModel.getRows().get(0) != null) {
      List itemsCopy = new ArrayList(listModel.getItems());
      TableUtils.select(listModel.getView(), itemsCopy.get(0));
    }
    loader.updateChecked();
  }

  public TextFileSettings getTextFileSettings() {
    return contextProvider.getContext().getTextFileSettings();
  }

  public GeneralSettings getGeneralSettings() {
    return contextProvider.getContext().getGeneralSettings();
  }

  public ListenerRegistry getListenerRegistry() {
    return contextProvider.getContext().getListenerRegistry();
  }

  public EditionCheck getEditionCheck() {
    return contextProvider.getContext().getEditionCheck();
  }

  public ListModel2 getListModel() {
    return listModel;
  }

  public MessageHistoryPanel getMessageHistory() {
    return messageHistory;
  }

  public JComponent getHeaderComponent() {
    // Returns the field's text component while the entry-field card is showing, and the message
    // history component otherwise.
    return containerBuilder.getCurrent() == body ? messageField.getTextComponent() : messageHistory.getComponent();
  }

  public List getSelectedNames() {
    return split(messageField.getValue());
  }

  public JComponent createComponent(Container parent) {
    JSplitPane splitter = ComponentFactory.createSplitPane(parent);
    // Resize weight 1.0 gives all extra height to the list, which is added first, while the
    // message area keeps its size.
    ComponentSizing.setPreferredSize(splitter, new Dimension(200, 300));
    splitter.setResizeWeight(1.0D);
    createListPanel(splitter);
    createMessagePanel(splitter);
    // The batch is built only after both panels exist, because the history, field and button are
    // created inside them.
    ComponentBatch components = ComponentBatch.create();
    messageHistory.addComponents(components);
    messageField.addComponents(components);
    components.add(loadButton);
    components.apply();
    return splitter;
  }

  public void collectData(@NotNull ChangeListData data) {
    if (data == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // Stores the message in its wrapped or collapsed form, together with the names split from
      // the field.
      data.setMessage(getMessageText());
      data.setSelectedItems(split(messageField.getValue()));
    }
  }

  public void reset() {
    messageHistory.reset();
  }

  private void createListPanel(final Container listParent) {
    JComponent listPanel = ComponentFactory.createPanel(listParent);
    ChangeCheckColumn checkColumn = new ChangeCheckColumn();
    List columns = new ArrayList();
    columns.add(checkColumn);
    columns.add(new PathColumn());
    columns.add(new TypeColumn());
    listModel = ListModel2.create(columns, true);
    GridTable listComponent = GridTable.create(listModel);
    // Toggling a check repaints the table so the column shows the new state.
    checkColumn.setListener(listComponent::repaint);
    checkColumn.install(listComponent);
    listComponent.attach(createSelectionMenu(checkColumn, listComponent).getContextMenu());
    // Changes to the table selection drive the dialog's view panel.
    listComponent.getSelectionModel().addListSelectionListener(new ItemSelectionListener(this, listComponent));

    ClientConfig clientConfig = contextProvider.getClientConfig();
    FormatterBinder.bind(listComponent, new ChangeListTableModel(this, listModel, clientConfig));
    // The double-click binding is added only when create returns an action.
    DoubleClickAction doubleClick =
        DoubleClickAction.create(Selection3.of(listComponent), projectContext, handler, preferences,
                                 repositoryCache.getRepoManager(), parentWindow, credentials, changeSetProvider,
                                 repositoryCache.getConfig());
    if (doubleClick != null) {
      TableDoubleClickBinder.bind(listComponent, doubleClick);
    }
    ScrollPaneWrapper listScrollPanel = ScrollPaneWrapper.wrap(listComponent, listPanel);
    JLabel labelComponent = ComponentFactory.createLabel("", listPanel);
    // The label below the table is passed to ChangeListPanel together with the check column and
    // the list model.
    new ChangeListPanel(checkColumn, listModel, labelComponent);

    // Row 0 holds the table, row 1 is a gap and row 2 holds the label.
    GridLayoutBuilder builder = new GridLayoutBuilder(listPanel);
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addFillColumn();
    builder.add(listScrollPanel, 0, 0);
    builder.add(labelComponent, 2, 0);
  }

  private void createMessagePanel(final Container messageParent) {
    JComponent messagePanel = ComponentFactory.createPanel(messageParent);
    // The history also gets this controller as the source of checked paths and of the root path.
    messageHistory =
        MessageHistoryPanel.create(Messages.messageHistoryTitle(), contextProvider, this, parentWindow, new SelectedPathsSupplier
            (this), new ActiveInfoProvider(this), repositoryCache, messagePanel);
    JComponent body = createBody(messagePanel);
    // The body with the switching container and the load button is placed inside the history
    // panel's layout.
    messageHistory.layout(body);
  }

  private JComponent createBody(final Container bodyParent) {
    JComponent panel = ComponentFactory.createPanel(bodyParent);
    // The container builder shows one child at a time; the empty label panel stays shown until
    // applyData picks the field.
    containerBuilder = new ContainerBuilder(panel);
    labelPanel = ComponentFactory.createPanel(containerBuilder);
    containerBuilder.show(labelPanel);
    body = createField(containerBuilder);
    loader = new ViewToggleAction(dialog, dialog.isAllowChanges());
    loadButton = LabelledComponent.create(loader, panel);
    // Keeps the button from becoming the window's default button, so Enter does not trigger it.
    loadButton.setDefaultCapable(false);
    // Column 0 fills with the switching container, column 1 is a gap and column 2 holds the
    // button.
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addFillRow();
    builder.add(containerBuilder, 0, 0, false, true, true, true);
    builder.add(loadButton, 0, 2, false, true, true, true);
    return panel;
  }

  private JComponent createField(Container parent) {
    JComponent body = ComponentFactory.createPanel(parent);
    messageField = TextField.createLeft(Messages.messageLabel(), body);
    messageField.setColumns2(10);
    GridLayoutBuilder fieldLayout = new GridLayoutBuilder(body);
    // The label sits in column 0, then a gap, then the field filling column 2.
    fieldLayout.addColumn();
    fieldLayout.addGapColumn();
    fieldLayout.addFillColumn();
    fieldLayout.addRow();
    fieldLayout.add(messageField.getLabel(), 0, 0);
    fieldLayout.add(messageField.getComponent(), 0, 2);
    return body;
  }

  private Editable createSelectionMenu(CheckBoxTableModel checkModel, final GridTable listComponent) {
    if (listComponent == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      // Select All is bound to Shift plus KeyModifiers.MENU_SHORTCUT plus A. Deselect All has no key.
      Task selectAllAction = checkModel.createAction("Select All", true, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK |
                                                                                                               KeyModifiers.MENU_SHORTCUT),
                                                     listComponent);
      Task deselectAllAction = checkModel.createAction("Deselect All", false, null, listComponent);
      listComponent.addAction(selectAllAction);
      listComponent.addAction(deselectAllAction);
      // The popup lists the check column's own items first, then Select All and Deselect All.
      PopupMenuBuilder menuBuilder = new PopupMenuBuilder("popup", false);
      menuBuilder.add(checkModel.createPopupItems(listComponent));
      menuBuilder.add(selectAllAction);
      menuBuilder.add(deselectAllAction);
      return new PopupMenuWrapper(menuBuilder.build().getPopupMenu());
    }
  }

  private String getMessageText() {
    String message = messageHistory.getMessage();
    // With line wrapping on, the lines are normalized; otherwise runs of spaces are collapsed.
    if (contextProvider.getUiState().isWrapLines()) {
      return StringUtils.normalizeLines(message);
    } else {
      return StringUtils.collapseSpaces(message);
    }
  }

  /**
   * Null gives an empty list; otherwise each piece split on commas is trimmed, so a piece such as
   * space b space becomes b.
   */
  private static List split(String input) {
    if (input == null) {
      return Collections.emptyList();
    }
    List list = StringUtils.split(input, ",", false);
    List trimmed = new ArrayList();
    String item;
    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
      item = (String) iterator.next();
      trimmed.add(item.trim());
    }

    return trimmed;
  }

  private static String join(List items) {
    // Puts a comma between items but not after the last one; an empty list gives an empty string.
    StringBuilder builder = new StringBuilder();
    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      String item = (String) iterator.next();
      builder.append(item);
      if (iterator.hasNext()) {
        builder.append(",");
      }
    }
    return builder.toString();
  }
}
