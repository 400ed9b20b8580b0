/*
 * Declares the options a commit runs with. These cover how deep it goes and whether it enters
 * externals, and whether it adds unversioned files, removes missing ones, detects moves or warns
 * about case changes. They also cover message reminders and trimming, the log message per
 * repository URL, and parent directory removal. As a HistorySource it also keeps past messages.
 */
package talvatra;

import java.util.Map;

public interface CommitSettings extends HistorySource
{
  DepthSetting getDirectoryDepth();

  void setDirectoryDepth( DepthSetting depth );

  boolean isDescendIntoExternals();

  void setDescendIntoExternals(boolean recursive);

  boolean isUniformCommitMessageForMultipleExternals();

  void setUniformCommitMessageForMultipleExternals( boolean basic );

  boolean isSkipChangeSetEntries();

  boolean isAddUnversionedFiles();

  boolean isRemoveMissingFiles();

  boolean isDetectMoves();

  boolean isRemindToEnterCommitMessage();

  boolean isTrimWhitespacesFromCommitMessage();

  boolean isWarnForCaseChangedFiles();

  String getLogMessage( RepositoryUrl repositoryUrl );

  void replaceMessages(Map properties);

  boolean isRemoveRemovedParentDirectories();

  boolean isRemoveEmptyParentDirectories();

  PathExpansionMode getMissedCheck();

  void disableMissedCheck();
}
