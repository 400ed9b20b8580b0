/*
 * Opens the MIME-type dialog preset to the common type the query found. If the user confirms with
 * a type, it runs a task that sets svn:mime-type on all queried files.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class MimeTypeChangeAction implements WindowTask {
  final MimeType mimeType;
  final MimeTypeQuery owner;

  MimeTypeChangeAction(final MimeTypeQuery owner, final MimeType mimeType) {
      this.owner = owner;
      this.mimeType = mimeType;
  }

  public void run(@NotNull final ParentWindow parent) {
    final MimeTypePanel panel = new MimeTypePanel(mimeType, this.owner.context.getParentWindow());
    if (!panel.showModal()) {
      return;
    }
    final MimeType mimeType2 = panel.getSelectedMimeType();
    // If no type was selected, no property is changed.
    if (mimeType2 == null) {
      return;
    }

    // The dialog's committable-only choice is passed on to the task.
    final PropertySetTask propertyChange = new PropertySetTask(this.owner.files, "svn:mime-type",
                                                       mimeType2.getValue(), panel.isCommittableOnly());

    TaskRunner.run(this.owner.context, propertyChange, Strings.get("Change MIME-Type"));
  }
}
