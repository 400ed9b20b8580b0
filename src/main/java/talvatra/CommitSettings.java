package talvatra;

import java.util.Map;

/**
 * Commit options that also serve as the history source for recent messages and source factories.
 */
public interface CommitSettings extends HistorySource
{
  DepthSetting getDepth();

  void setDepth( DepthSetting depth );

  boolean isRecursive();

  void setRecursive(boolean recursive);

  boolean isBasic();

  void setBasic( boolean basic );

  boolean isAdvanced();

  boolean isIgnoreExternals();

  boolean isIgnoreKeywords();

  boolean isSkipUnversioned();

  boolean isKeepEmptyDirectories();

  boolean isIncludeUnversioned();

  boolean isIncludeLocked();

  String toUrl( RepositoryUrl repositoryUrl );

  void setProperties(Map properties);

  boolean isShowExternals();

  boolean isUseLocks();

  PathExpansionMode getExpansionMode();

  void reset();
}
