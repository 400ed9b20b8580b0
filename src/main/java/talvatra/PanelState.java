/*
 * Mutable holder of options-panel values. ItemSelectionDialog fills it in createPanelState, lets
 * the panel provider update it, and reads it when starting the commit job or answering canCommit
 * and canRevert. Depth stays null until setDepth runs.
 */
package talvatra;

public class PanelState {
  private DepthSetting depth;
  private boolean includeNew;
  /**
   * Also decides whether startCommitJob gathers change-set entries, even without allowChanges.
   */
  private boolean includeUnversioned;
  /**
   * Read by canRevert, together with the dialog's allowChanges flag.
   */
  private boolean includeIgnored;
  /**
   * Read by canCommit, together with the dialog's allowChanges flag.
   */
  private boolean includeExternals;
  private boolean includeChildren;
  private boolean showFiles;
  /**
   * startCommitJob counts this only when showFiles is also true.
   */
  private boolean showFolders;

  public DepthSetting getDepth() {
    return this.depth;
  }

  public boolean isIncludeNew() {
    return this.includeNew;
  }

  public boolean isIncludeUnversioned() {
    return this.includeUnversioned;
  }

  public boolean isIncludeIgnored() {
    return this.includeIgnored;
  }

  public boolean isIncludeExternals() {
    return this.includeExternals;
  }

  public boolean isIncludeChildren() {
    return this.includeChildren;
  }

  public boolean isShowFiles() {
    return this.showFiles;
  }

  public boolean isShowFolders() {
    return this.showFolders;
  }

  public void setDepth(DepthSetting depth) {
    this.depth = depth;
  }

  public void setIncludeNew(boolean includeNew) {
    this.includeNew = includeNew;
  }

  public void setIncludeUnversioned(boolean includeUnversioned) {
    this.includeUnversioned = includeUnversioned;
  }

  public void setIncludeIgnored(boolean includeIgnored) {
    this.includeIgnored = includeIgnored;
  }

  public void setIncludeExternals(boolean includeExternals) {
    this.includeExternals = includeExternals;
  }

  public void setIncludeChildren(boolean includeChildren) {
    this.includeChildren = includeChildren;
  }

  public void setShowFiles(boolean showFiles) {
    this.showFiles = showFiles;
  }

  public void setShowFolders(boolean showFolders) {
    this.showFolders = showFolders;
  }
}
