/*
 * A modal editor for an svn:mergeinfo value. createComponent builds the text area with the initial
 * text and registers it with the validator. Each change is then parsed with SVNKit's merge-info
 * parser, and a parse failure becomes a ValidationException that carries the parser's message. The
 * normalized text is stored in result by readInput, and getResult returns it, so it stays null
 * until readInput has run.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.util.SVNMergeInfoUtil;

final class MergeInfoEditDialog extends BaseDialog implements FormElement {
  private final String initialText;
  private TextArea textArea;
  private String result;

  public MergeInfoEditDialog(String initialText, @NotNull ParentWindow parentWindow) {
    super(2160, MergeInfoStrings.getMenuText(), MergeInfoStrings.getWarningText(),
          parentWindow);
    this.initialText = initialText;
    setTitle(MergeInfoStrings.getButtonText());
  }

  public void validate(@NotNull ChangeSource changedComponent) throws ValidationException {
    // Only the text area is registered with this validator, so any other source means the wiring
    // is broken.
    Assert.isTrue(changedComponent == textArea);

    String mergeInfo = readText();

    // A null value is not parsed, so it passes validation.
    if (mergeInfo == null)
      return;

    try {
      SVNMergeInfoUtil.parseMergeInfo(new StringBuffer(mergeInfo), null);
    }
    catch (SVNException e) {
      throw new ValidationException("The merge-info could not be parsed successfully. Details: "+e.getMessage());
    }
  }

  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    textArea = new TextArea(null, parent);
    textArea.setFixedSize(new Dimension(400, 200));
    textArea.setText(initialText);

    getValidator().register(textArea, this);

    return textArea.getComponent();
  }

  /**
   * OK reads the input.
   */
  protected void captureResult() {
    readInput();
  }

  protected void readInput() {
    result = readText();
  }

  public String getResult() {
    return result;
  }

  private String readText() {
    String text = textArea.getValue();
    // Each platform line separator becomes a plain newline, so on a system using CR LF the
    // validated and stored value has newline only; a null text stays null.
    return text != null ? text.replaceAll(System.getProperty("line.separator"), "\n") : null;
  }
}
