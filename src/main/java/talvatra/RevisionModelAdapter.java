/*
 * Exposes a path field's stored revision and its text peg as a RevisionEditor, forwarding each get
 * and set to the field, and turns input changes into listener callbacks.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RevisionModelAdapter implements RevisionEditor {
  private final RepositoryPathField pathField;
  private final AbstractInputField input;

  public RevisionModelAdapter(@NotNull RepositoryPathField pathField, @NotNull AbstractInputField input) {
    this.pathField = pathField;
    this.input = input;
  }

  public Long getRevisionNumber() {
    return this.pathField.getRevision();
  }

  public RevisionValue getPegRevision() {
    return this.pathField.getRevisionSpec();
  }

  public void setRevisionNumber(Long value) {
    this.pathField.setRevision(value);
  }

  public void setPegRevision(RevisionValue value) {
    this.pathField.setRevisionSpec(value);
  }

  public void addListener(@NotNull Listener listener) {
    this.input.commit();
    // Each change on the input calls the listener with this adapter, not with the input field.
    this.input.addChangeListener(new ListenerAdapter(this, listener));
  }
}
