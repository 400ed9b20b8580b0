package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CommitMessageDialog extends MessageDialogBase {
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
    setHeading(LogMessages.changeCommitMessageText());
  }

  @Override
  @NotNull
  protected JComponent createComponent (final @NotNull Container parent) {
    final JComponent component = ComponentFactory.createPanel(parent);

    // The editor exists only after createComponent has run, and onClosed reads it.
    editor = settings.createEditor(null, getParent(), component);
    editor.setOptions(false, true);
    editor.setText(originalMessage);

    final GridLayoutBuilder builder = new GridLayoutBuilder(component);
    builder.begin();
    builder.end();

    builder.add(editor.getComponent(), 0, 0);

    return component;
  }
  
  @Override
  protected void onClosed() {
    // editedMessage stays null until the dialog has closed, so getEditedMessage returns null
    // before then.
    editedMessage = editor.commitValue ();
  }

  public String getEditedMessage() {
    return editedMessage;
  }
}
