/*
 * A modal editor for a directory's svn:ignore patterns. It shows one pattern per line in a text
 * area, next to a RecursionPanel that chooses the depth the change applies to. `createComponent`
 * fills both from the initial list and a default depth of EMPTY. `captureResult` stores the raw
 * text and the chosen depth. `getPatterns` and `getSelection` then give SetIgnorePropertyTask the
 * cleaned pattern list and the depth.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

final class IgnorePatternsDialog extends BaseDialog {
  private final IgnorePatternList initialPatterns;
  private final RecursionPanel editorPanel;
  private CharacterField patternsArea;
  private DepthSetting selection;
  private String text;

  public IgnorePatternsDialog(IgnorePatternList initialPatterns, RecursionOptionsProvider editorContext,
                       ParentWindow parent) {
    if (initialPatterns == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    super(2160,
            IgnoreMessages.getEditPatternsDialogTitle(),
            IgnoreMessages.getPatternsPrompt(),
            parent);
    this.initialPatterns = initialPatterns;
    editorPanel = new RecursionPanel(editorContext, getParentWindow());
    setTitle(IgnoreMessages.getEditPatternsTitle());
  }

  @Override
  protected JComponent createComponent(Container parent) {
    if (parent == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

    JComponent comp = ComponentFactory.createPanel(parent);

    patternsArea = new CharacterField('\n', comp);
    // Pre-filled with one pattern per line, the same format `getPatterns` parses back.
    patternsArea.setText(initialPatterns.toMultilineText());

    JComponent editorComp = editorPanel.createPanel(null, comp);
    // Defaults to depth EMPTY, so only the selected directory changes unless the user picks a
    // deeper level.
    editorPanel.setRecursion(DepthSetting.EMPTY);

    final ComponentBatch batch = ComponentBatch.create();
    editorPanel.setFont(batch);
    batch.apply();

    GridLayoutBuilder g = new GridLayoutBuilder(comp);
    g.addFillRow();
    g.addGapRow();
    g.addRow();

    g.addFillColumn();
    g.addColumn();
    g.add(editorComp, 2, 0);
    g.add(patternsArea.getComponent(), 0, 0);

    if (comp == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return comp;
  }

  @Override
  protected void captureResult() {
    // Both values are captured only on confirmation; `getPatterns` and `getSelection` are
    // meaningful only after a successful `showModal`.
    text = patternsArea.requireValue();
    selection = editorPanel.getRecursion();
  }

  /**
   * Builds a new list from the captured text: it splits on CR and LF, normalises each line, drops
   * lines that normalise to null, and keeps the first occurrence of each duplicate in order.
   */
  public IgnorePatternList getPatterns() {
    List patterns = new ArrayList();

    StringTokenizer patternTok = new StringTokenizer(text, "\n\r");
    while (patternTok.hasMoreTokens()) {
      String token = patternTok.nextToken();
      if (token.length() == 0)
        continue;
      // Normalisation runs before the duplicate check, so two lines that normalise alike count as
      // one pattern.
      String pattern = StringUtils.normalize(token);
      if (pattern == null)
        continue;
      // Example: "*.o\n*.o\r\nbuild" keeps "*.o" and "build" once each, assuming normalisation
      // leaves them unchanged.
      if (!patterns.contains(pattern))
        patterns.add(pattern);
    }

    return new IgnorePatternList(patterns);
  }

  public DepthSetting getSelection() {
    return selection;
  }
}
