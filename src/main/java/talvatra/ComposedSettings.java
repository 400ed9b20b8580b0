/*
 * Presents one commit-settings view over two stores. Directory depth, externals handling and the
 * log message history go to a CommitSettings3, while the commit flags and the missed-files mode
 * are read from a CommitSettings2. Only disableMissedCheck writes to the CommitSettings2; every
 * other call on it is a read. The history limit is taken from CommitSettings2 each time a message
 * is added, so a changed limit applies from the next addition on. The MessageSourceFactoryList is
 * only stored and handed back.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

final public class ComposedSettings implements CommitSettings {

  private final CommitSettings2 commitSettings;
  private final CommitSettings3 store;

  private final MessageSourceFactoryList context;

  public ComposedSettings(CommitSettings3 store, CommitSettings2 commitSettings, MessageSourceFactoryList context) {
    this.store = store;
    this.commitSettings = commitSettings;
    this.context = context;
  }

  public DepthSetting getDirectoryDepth() {
    return store.getDirectoryDepth();
  }

  public void setDirectoryDepth(DepthSetting directoryDepth) {
    store.setDirectoryDepth(directoryDepth);
  }

  public boolean isDescendIntoExternals() {
    return store.isDescendIntoExternals();
  }

  public void setDescendIntoExternals(boolean descendIntoExternals) {
    store.setDescendIntoExternals(descendIntoExternals);
  }

  public boolean isSkipChangeSetEntries() {
    return commitSettings.isSkipChangeSetEntries();
  }

  public boolean isUniformCommitMessageForMultipleExternals() {
    return store.isUniformCommitMessageForMultipleExternals();
  }

  public void setUniformCommitMessageForMultipleExternals(boolean uniformCommitMessageForMultipleExternals) {
    store.setUniformCommitMessageForMultipleExternals(uniformCommitMessageForMultipleExternals);
  }

  public boolean isAddUnversionedFiles() {
    return commitSettings.isAddUnversionedFiles();
  }

  public boolean isRemoveMissingFiles() {
    return commitSettings.isRemoveMissingFiles();
  }

  public boolean isDetectMoves() {
    return commitSettings.isDetectMoves();
  }

  public boolean isRemindToEnterCommitMessage() {
    return commitSettings.isRemindToEnterCommitMessage();
  }

  public boolean isTrimWhitespacesFromCommitMessage() {
    return commitSettings.isTrimWhitespacesFromCommitMessage();
  }

  public boolean isWarnForCaseChangedFiles() {
    return commitSettings.isWarnForCaseChangedFiles();
  }

  public boolean isRemoveRemovedParentDirectories() {
    return commitSettings.isRemoveRemovedParentDirectories();
  }

  public boolean isRemoveEmptyParentDirectories() {
    return commitSettings.isRemoveEmptyParentDirectories();
  }

  /**
   * Delegates straight to the store; nothing here checks repositoryUrl.
   */
  public String getLogMessage(RepositoryUrl repositoryUrl) {
    return store.getLogMessage(repositoryUrl);
  }

  public void replaceMessages(Map messages) {
    store.replaceMessages(messages);
  }

  public void addPreviousLogMessage(@Nullable String message) {
    // Reads the remembered-message count from commitSettings on each call and passes it to the
    // store as the limit.
    store.addPreviousLogMessage(message, commitSettings.getMaxCommitMessagesToRemember());
  }

  public void clearPreviousLogMessages() {
    store.clearPreviousLogMessages();
  }

  public List getPreviousLogMessages() {
    return store.getPreviousLogMessages();
  }

  public PathExpansionMode getMissedCheck() {
    return commitSettings.getMissedCheck();
  }

  /**
   * Changes the commitSettings object passed in, so every holder of that object sees OFF
   * afterwards.
   */
  public void disableMissedCheck() {
    commitSettings.setMissedCheck(PathExpansionMode.OFF);
  }
  
  public MessageSourceFactoryList getContext() {
    return context;
  }

  /**
   * Same as addPreviousLogMessage, so the same history limit applies.
   */
  public void addMessage(String message) {
    addPreviousLogMessage(message);
  }

  /**
   * The entries are read from the store on every call, so there is nothing to reload.
   */
  public void refresh() {
  }

  /**
   * Returns the same list as getPreviousLogMessages, and getFactoryList likewise returns the same
   * context as getContext.
   */
  public List getEntries() {
    return getPreviousLogMessages();
  }

  public MessageSourceFactoryList getFactoryList() {
    return context;
  }
}
