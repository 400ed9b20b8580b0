/*
 * Provides a modal editor for one commit message. The base dialog obtains its content from
 * createComponent, which fills an editor area with the original text. captureResult copies the
 * edited text out once the dialog is confirmed, and getEditedMessage then returns it.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CommitMessageDialog extends BaseDialog {
  private final String originalMessage;
  private final MessageAreaFactory settings;
  private TextComponentBase editor;
  private String editedMessage;

  public CommitMessageDialog (final String originalMessage, final long revision, final @NotNull MessageAreaFactory settings,
                              final @NotNull ParentWindow errorHandler) {
    super(2160,
          LogMessages.changeCommitMessageTitle(revision), LogMessages.changeCommitMessageWarning(), errorHandler);
    this.originalMessage = originalMessage;
    this.settings = settings;
    setTitle(LogMessages.changeCommitMessageText());
  }

  @Override
  @NotNull
  protected JComponent createComponent (final @NotNull Container parent) {
    final JComponent component = ComponentFactory.createPanel(parent);

    // The editor exists only after createComponent has run, and captureResult reads it.
    editor = settings.createArea(null, getParentWindow(), component);
    // The editor starts with the unmodified message, so confirming without typing returns the
    // original text and the caller's equality check treats it as unchanged.
    editor.setText(originalMessage);

    // A single fill column and a single fill row let the editor take all the space the dialog
    // gives it.
    final GridLayoutBuilder builder = new GridLayoutBuilder(component);
    builder.addFillColumn();
    builder.addFillRow();

    builder.add(editor.getComponent(), 0, 0);

    return component;
  }
  
  @Override
  protected void captureResult() {
    // editedMessage stays null until the dialog is confirmed, so getEditedMessage returns null
    // before then.
    editedMessage = editor.getValue();
  }

  public String getEditedMessage() {
    return editedMessage;
  }
}
