/*
 * Holds the commit-time options as plain fields with defaults and writes them to, or reads them
 * from, a SettingsWriter or Reader under fixed key names. Every boolean starts true, and the
 * remembered-message count starts at 10. That count passes through the same MathUtils.clamp call
 * in the setter and in load, so values from disk and values from code are bounded alike. The
 * missed-files mode stays null until it is set, read or loaded, and the getter fills in FILES on
 * first use.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class CommitSettings2 implements Copyable {

  private boolean skipChangeSetEntries = true;
  private boolean addUnversionedFiles = true;
  private boolean removeMissingFiles = true;
  private boolean detectMoves = true;
  private boolean removeRemovedParentDirectories = true;
  private boolean removeEmptyParentDirectories = true;
  private boolean remindToEnterCommitMessage = true;
  private boolean trimWhitespacesFromCommitMessage = true;
  private boolean warnForCaseChangedFiles = true;
  private int maxCommitMessagesToRemember = 10;
  /**
   * Null means not chosen yet: getMissedCheck turns null into FILES, while save hands whatever is
   * stored, null included, to Settings2.write.
   */
  @Nullable private PathExpansionMode missedCheck;

  public boolean isSkipChangeSetEntries() {
    return skipChangeSetEntries;
  }

  public void setSkipChangeSetEntries(boolean skipChangeSetEntries) {
    this.skipChangeSetEntries = skipChangeSetEntries;
  }

  public boolean isAddUnversionedFiles() {
    return addUnversionedFiles;
  }

  public void setAddUnversionedFiles(boolean addUnversionedFiles) {
    this.addUnversionedFiles = addUnversionedFiles;
  }

  public boolean isRemoveMissingFiles() {
    return removeMissingFiles;
  }

  public void setRemoveMissingFiles(boolean removeMissingFiles) {
    this.removeMissingFiles = removeMissingFiles;
  }

  public boolean isDetectMoves() {
    return detectMoves;
  }

  public void setDetectMoves(boolean detectMoves) {
    this.detectMoves = detectMoves;
  }

  public boolean isRemoveRemovedParentDirectories() {
    return removeRemovedParentDirectories;
  }

  public void setRemoveRemovedParentDirectories(boolean removeRemovedParentDirectories) {
    this.removeRemovedParentDirectories = removeRemovedParentDirectories;
  }

  public boolean isRemoveEmptyParentDirectories() {
    return removeEmptyParentDirectories;
  }

  public void setRemoveEmptyParentDirectories(boolean removeEmptyParentDirectories) {
    this.removeEmptyParentDirectories = removeEmptyParentDirectories;
  }

  public boolean isRemindToEnterCommitMessage() {
    return remindToEnterCommitMessage;
  }

  public void setRemindToEnterCommitMessage(boolean remindToEnterCommitMessage) {
    this.remindToEnterCommitMessage = remindToEnterCommitMessage;
  }

  public boolean isTrimWhitespacesFromCommitMessage() {
    return trimWhitespacesFromCommitMessage;
  }

  public void setTrimWhitespacesFromCommitMessage(boolean trimWhitespacesFromCommitMessage) {
    this.trimWhitespacesFromCommitMessage = trimWhitespacesFromCommitMessage;
  }

  public int getMaxCommitMessagesToRemember() {
    return maxCommitMessagesToRemember;
  }

  public void setMaxCommitMessagesToRemember(int maxCommitMessagesToRemember) {
    // Uses the same clamp call with 10 and 50 as load, so a count set here and a count read from
    // disk are bounded alike.
    this.maxCommitMessagesToRemember = MathUtils.clamp(10, maxCommitMessagesToRemember, 50);
  }

  public boolean isWarnForCaseChangedFiles() {
    return warnForCaseChangedFiles;
  }

  public void setWarnForCaseChangedFiles(boolean warnForCaseChangedFiles) {
    this.warnForCaseChangedFiles = warnForCaseChangedFiles;
  }

  /**
   * Writes FILES into the field on the first call when nothing is set, so a later save stores
   * FILES rather than null.
   */
  public PathExpansionMode getMissedCheck() {
    if (missedCheck == null) {
      missedCheck = PathExpansionMode.FILES;
    }

    return missedCheck;
  }

  public void setMissedCheck(PathExpansionMode missedCheck) {
    this.missedCheck = missedCheck;
  }

  public void save(@NotNull SettingsWriter writer) {
    // The key differs from the field name. load reads the same key, so the two strings must change
    // together or the stored value is ignored.
    writer.writeBoolean("skipChangeSetOrChangelistEntries", skipChangeSetEntries);
    writer.writeBoolean("addUnversionedFiles", addUnversionedFiles);
    writer.writeBoolean("removeMissingFiles", removeMissingFiles);
    writer.writeBoolean("detectMoves", detectMoves);
    writer.writeBoolean("removeRemovedParentDirectories", removeRemovedParentDirectories);
    writer.writeBoolean("removeEmptyParentDirectories", removeEmptyParentDirectories);
    writer.writeBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage);
    writer.writeBoolean("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);
    // Written as stored, since the setter and load have already clamped it.
    writer.writeInt("maxCommitMessagesToRemember", maxCommitMessagesToRemember);
    writer.writeBoolean("warnForCaseChangedFiles", warnForCaseChangedFiles);

    Settings2.write(writer, "missedCheck", missedCheck);
  }

  public void load(@NotNull Reader reader) throws ReadException {
    // Each read passes the current field value as its default, so a missing key keeps the value
    // the object already has, which starts as the field default.
    skipChangeSetEntries = reader.readBoolean("skipChangeSetOrChangelistEntries", skipChangeSetEntries);
    addUnversionedFiles = reader.readBoolean("addUnversionedFiles", addUnversionedFiles);
    removeMissingFiles = reader.readBoolean("removeMissingFiles", removeMissingFiles);
    detectMoves = reader.readBoolean("detectMoves", detectMoves);
    removeRemovedParentDirectories = reader.readBoolean("removeRemovedParentDirectories", removeRemovedParentDirectories);
    removeEmptyParentDirectories = reader.readBoolean("removeEmptyParentDirectories", removeEmptyParentDirectories);
    remindToEnterCommitMessage = reader.readBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage);
    trimWhitespacesFromCommitMessage = reader.readBoolean("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);
    // The value read from disk is clamped too, so an edited count outside the bounds is pulled
    // back in.
    maxCommitMessagesToRemember = MathUtils.clamp(10, reader.readInt("maxCommitMessagesToRemember", maxCommitMessagesToRemember), 50);
    warnForCaseChangedFiles = reader.readBoolean("warnForCaseChangedFiles", warnForCaseChangedFiles);

    // Besides the current value, ROOT is passed to Settings2.read as a further argument, and the
    // result is cast back to PathExpansionMode.
    missedCheck = (PathExpansionMode) Settings2.read(reader, "missedCheck", missedCheck, PathExpansionMode.ROOT);
  }
}
