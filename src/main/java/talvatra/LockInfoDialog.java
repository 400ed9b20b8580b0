/*
 * A read-only dialog that shows one entry's lock state, token, owner, creation and expiry dates,
 * needs-lock flag and lock comment. LockInfoRunnable creates it with values that LockInfoFetcher
 * gathered. Each detail falls back to null when there is no LockInfo, and the dates are formatted
 * with the supplied DateFormat.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;

final class LockInfoDialog extends AbstractPanelDialog {
  private final FileState lockStatus;
  private final LockInfo lockInfo;
  private final boolean needsLock;
  private final DateFormat dateFormat;
  private final MessageAreaFactory lockService;

  public LockInfoDialog(String target, FileState lockStatus, LockInfo lockInfo, boolean needsLock, DateFormat dateFormat, MessageAreaFactory lockService, ParentWindow parentWindow) {
    super(2160, parentWindow);

    // The date format is checked here because formatDate uses it without a null check.
    if (dateFormat == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    this.lockStatus = lockStatus;
    this.lockInfo = lockInfo;
    this.needsLock = needsLock;
    this.dateFormat = dateFormat;
    this.lockService = lockService;

    setTitle(LockTexts.lockOnTitle(target));
  }

  @Override
  protected JComponent createContent(JComponent contentArea) {
    if (contentArea == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent panel = ComponentFactory.createPanel(contentArea);

    CheckBox lockStatusField = CheckBox.create(LockTexts.stateLabel(), panel);
    // lockStatus is used without a check, so it must not be null, even when lockInfo is null.
    lockStatusField.setValue(lockStatus.getStateName());

    CheckBox idField = CheckBox.create(LockTexts.tokenIdLabel(), panel);
    idField.setValue(lockInfo != null ? lockInfo.getToken() : null);

    CheckBox ownerField = CheckBox.create(LockTexts.ownerLabel(), panel);
    ownerField.setValue(lockInfo != null ? lockInfo.getOwner() : null);

    CheckBox createdField = CheckBox.create(LockTexts.createdAtLabel(), panel);
    createdField.setValue(lockInfo != null ? formatDate(lockInfo.getCreationDate()) : null);

    CheckBox expiredField = CheckBox.create(LockTexts.expiresAtLabel(), panel);
    expiredField.setValue(lockInfo != null ? formatDate(lockInfo.getExpirationDate()) : null);

    CheckBox needsLockField = CheckBox.create(LockTexts.needsLockLabel(), panel);
    needsLockField.setValue(needsLock ? "Yes" : "No");

    TextComponentBase editBox = lockService.createArea(LockTexts.commentLabel(), getParentWindow(), panel);
    editBox.setText(lockInfo != null ? lockInfo.getComment() : null);
    // The comment area is filled and then made non-editable, because this dialog only reports.
    editBox.setEditable2(false);

    // Labels go in column 0, column 1 is a gap, and values go in column 2, which fills the width.
    // Rows alternate between content and gap, so the fields land on even rows 0 to 10. The comment
    // label sits on row 12 spanning all three columns, and the editor on the fill row 13.
    GridLayoutBuilder layout = new GridLayoutBuilder(panel);

    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addFillRow();

    addField(layout, lockStatusField, 0);
    addField(layout, idField, 2);
    addField(layout, ownerField, 4);
    addField(layout, createdField, 6);
    addField(layout, expiredField, 8);
    addField(layout, needsLockField, 10);
    // Unlike addField, the comment label and editor each span three columns, so the editor uses
    // the full width.
    layout.add(editBox.getLabel(), 12, 0, 1, 3, true, true, true, false);
    layout.add(editBox.getComponent(), 13, 0, 1, 3);

    if (panel == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return panel;
  }

  /**
   * Puts the field's label into the first column and its value into the third.
   */
  private static void addField(GridLayoutBuilder layout, CheckBox field, int row) {
    layout.add(field.getLabel(), row, 0, true, false, false, false);
    layout.add(field.getComponent(), row, 2, true, false, true, false);
  }

  /**
   * A null date is passed through as null rather than reaching DateFormat.format, which would fail
   * on it.
   */
  private String formatDate(Date date) {
    if (date == null) {
      return null;
    }
    return dateFormat.format(date);
  }
}
