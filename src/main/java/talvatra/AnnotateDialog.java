/*
 * Modal annotate dialog with two tabs: one to choose the revision range, one for the track-content
 * and force-text options. createComponent builds both tabs and assigns the checkbox fields, so it
 * must run before captureResult. captureResult reads the range and both checkboxes and writes the
 * track flag back into the revision source's query. The getters are meaningful only after that.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;

public final class AnnotateDialog extends BaseDialog {

  private final RevisionSource revisionSource;
  private final RangeSelectionPanel annotatedView;
  /**
   * When false, the track checkbox starts unselected whatever the query says.
   */
  private final boolean trackAll;

  private CheckBoxField trackCheckbox;
  private CheckBoxField forceTextCheckbox;

  private RevisionSpec annotation;
  private boolean trackContent;
  /**
   * Holds the force-text checkbox state, which isForceText returns.
   */
  private boolean ignoreWhitespace;


  public AnnotateDialog(RepositoryUrl repositoryUrl, RevisionSource revisionSource, RepositoryCache cache,
                        @NotNull ParentWindow parentWindow, boolean trackAll) {
    super(2160, AnnotateResources.getActionText(), AnnotateResources.getRangeHint(), Icons.getAnnotate(), parentWindow);

    this.trackAll = trackAll;
    this.revisionSource = revisionSource;

    final SelectedLocationTarget target = new SelectedLocationTarget(cache);
    // The annotated target is the given URL with a null revision.
    target.setLocation(RevisionLocation.of(repositoryUrl, null));
    annotatedView = new RangeSelectionPanel(false, target, cache, parentWindow);

    setTitle(AnnotateResources.getName());
  }


  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container dialog) {
    final JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(dialog);

    ComponentFactory.addTab(tabbedPane, AnnotateResources.getBlameOptionLabel(),
      createAnnotationPanel(tabbedPane));
    ComponentFactory.addTab(tabbedPane, AnnotateResources.getBlameOptionDescription(),
      createOptionsPanel(tabbedPane));

    return tabbedPane;
  }


  @Override
  protected void captureResult() {
    try {
      final RevisionQuery query = revisionSource.getQuery();
      // The range is built against the query's current span. A validation failure at this point is
      // rethrown as a ConsistencyException, not shown as a user message.
      annotation = annotatedView.buildRange(null, -1L, query.getSpan());
    }
    catch (ValidationException e) {
      throw new ConsistencyException(e);
    }

    trackContent = trackCheckbox.isSelected();
    // The choice is also written into the shared query, not only kept in this dialog.
    revisionSource.getQuery().setTrackContent(trackContent);

    ignoreWhitespace = forceTextCheckbox.isSelected();
  }


  public RevisionSpec getAnnotation() {
    return annotation;
  }


  public boolean isTrackContent() {
    return trackContent;
  }


  public boolean isForceText() {
    return ignoreWhitespace;
  }


  private JComponent createAnnotationPanel(Container dialog) {
    final JComponent panel = annotatedView.buildPanel(dialog);
    // The range view starts from the query's current span.
    annotatedView.applySettings(revisionSource.getQuery().getSpan(), null, null);
    annotatedView.acceptVisitor(getChangeRegistry());

    final ComponentBatch batch = ComponentBatch.create();
    annotatedView.setModel(batch);
    batch.apply();

    return panel;
  }


  private JComponent createOptionsPanel(Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);

    final EditionComponents editionComponents = new EditionComponents(trackAll);
    trackCheckbox = editionComponents.createCheckBox(AnnotateResources.getTrackContentDescription(), panel);
    // Starts selected only when trackAll is set and the query also reports track-all.
    trackCheckbox.setSelected(trackAll && revisionSource.getQuery().isTrackAll());

    forceTextCheckbox = new CheckBoxField(AnnotateResources.getForceTextLabel(), panel);

    final ComponentBatch batch = ComponentBatch.create();
    trackCheckbox.addComponents(batch);
    forceTextCheckbox.addComponents(batch);
    batch.apply();

    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);

    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();

    layoutBuilder.add(trackCheckbox.getComponent(), 0, 0);
    // Row 1 is a gap row, so the two checkboxes sit in rows 0 and 2.
    layoutBuilder.add(forceTextCheckbox.getComponent(), 2, 0);

    return panel;
  }
}
