/*
 * Base for a text field plus browse button that names a repository location, with an optional peg
 * revision typed after the path and a separately held operative revision. Subclasses decide how
 * text maps to a URL against the working base (resolvePath, computeRelativePath) and how the base
 * is found before browsing (onPathResolved). resolveTarget does the core work, and getTarget,
 * findTarget, validate and getSelectedLocation differ only in how they report a missing target or
 * an error. setWorkingPath keeps the browse button enabled only while a base exists or empty paths
 * are allowed.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

public abstract class RepositoryPathField implements DefaultUrlChooser {

  private final ActionButton2 browseAction;
  private final AbstractInputField repositoryContext;
  private final OperationContext operationContext;
  /**
   * When true, the browse button stays enabled even while no base is set.
   */
  private final boolean allowEmptyPath;
  private final ParentWindow pathInfo;
  private final boolean allowPegRevision;
  /**
   * The working base that text is resolved against; null until a subclass or listener sets it.
   */
  private RepositoryUrl path;
  /**
   * Operative revision, kept apart from any peg in the text; formatRevision shows null as "HEAD".
   */
  private Long revision;
  private boolean showHead;
  /**
   * fileMode and showHead are only passed on to the browser dialog.
   */
  private boolean fileMode;

  protected abstract String computeRelativePath(RepositoryUrl base, RepositoryUrl path);

  protected abstract RepositoryUrl resolvePath(RepositoryUrl base, String path) throws SVNException;

  public static String formatRevision(Long revision) {
    // null gives "HEAD", and 42 gives "42".
    return revision != null ? String.valueOf(revision) : "HEAD";
  }

  protected abstract void onPathResolved(RepositoryUrl url);

  // A text carries a peg revision when stripping it to the plain path changes it.
  public static boolean hasPegRevision(String value) {
    return !CompareUtil.equalsNullSafe(RevisionValue.pathOf(value), value);
  }

  protected RepositoryPathField(@NotNull AbstractInputField repositoryContext, OperationContext operationContext, boolean allowEmptyPath,
                                boolean allowPegRevision, boolean showHead, ParentWindow info) {
    this.repositoryContext = repositoryContext;
    this.allowEmptyPath = allowEmptyPath;
    this.showHead = showHead;
    this.fileMode = true;
    this.pathInfo = info;
    this.allowPegRevision = allowPegRevision;
    this.operationContext = operationContext;

    this.browseAction = new BrowseAction(this, IconRegistry.getBrowseIcon(), Labels.localize("Browse"));
    this.browseAction.attachTo(repositoryContext.getInputComponent());
    // With no base yet, browsing is enabled only if empty paths are allowed; setWorkingPath
    // recomputes this.
    this.browseAction.setEnabled(allowEmptyPath);
  }

  public final Long getRevision() {
    return this.revision;
  }

  public final void setRevision(Long revision) {
    this.revision = revision;
  }

  public final void setPath(RepositoryUrl url) {
    if (url == null) {
      setPathText((String)null, (String)null);
    }

    // Shows the URL in the subclass's text form relative to the current base; a null url gives
    // null text.
    setPathText(url != null ? this.computeRelativePath(this.path, url) : null, null);
  }

  public final void setRevisionSpec(RevisionValue value) {
    String pathAndRev = this.repositoryContext.requireValue();
    RevisionValue existing = RevisionValue.parse(pathAndRev);

    // When the typed peg already equals the requested one, the text is left untouched.
    if (CompareUtil.equalsNullSafe(existing, value)) {
      return;
    }

    // Rebuilds the text from its current path with the new peg.
    String newText = RevisionValue.pathOf(pathAndRev, value);

    this.setPathText(newText, (String)null);
  }

  public final RevisionValue getRevisionSpec() {
    String text = this.repositoryContext.getValue();
    return RevisionValue.parse(text);
  }

  protected final String getPathText() {
    String pathAndRev = this.repositoryContext.requireValue();
    String path = RevisionValue.pathOf(pathAndRev);
    return path;
  }

  protected final void setWorkingPath(RepositoryUrl repositoryUrl) {
    this.path = repositoryUrl;
    this.browseAction.setEnabled(repositoryUrl != null || this.allowEmptyPath);
  }

  public boolean isEnabled() {
    return this.repositoryContext.isInputEnabled();
  }

  public void validate(boolean acceptsNumericRevision) throws ValidationException {
    try {
      // Both a missing target and a CommandException become a ValidationException carrying a
      // message.
      RepositoryTarget target = this.resolveTarget(acceptsNumericRevision);
      if (target == null) {
        throw new ValidationException("Please enter or choose a repository path.");
      }
    } catch (CommandException e) {
      throw new ValidationException(e.getMessage());
    }
  }

  public final RepositoryTarget resolveTarget(boolean acceptsNumericRevision) throws CommandException {
    String pathAndRev = this.repositoryContext.getValue();
    // No value at all means no target, not an error.
    if (pathAndRev == null) {
      return null;
    } else if (hasPegRevision(pathAndRev) && !this.allowPegRevision) {
      // A peg in the text is rejected before any resolution when this field does not allow pegs.
      throw new CommandException(this.repositoryContext, "Peg-revisions are not allowed in this context.");
    } else {
      try {
        String pathOnly = RevisionValue.pathOf(pathAndRev);
        // The subclass may return null, for example for blank text or a missing base in
        // UrlPathChooser; that yields a null target.
        RepositoryUrl resolvedTarget = this.resolvePath(this.path, pathOnly);
        if (resolvedTarget == null) {
          return null;
        }

        RevisionValue original = RevisionValue.parse(pathAndRev);
        // The stored revision takes part only when numeric revisions are accepted; otherwise null
        // is passed alongside the parsed peg.
        Long revisionValue = RevisionValue.withNumber(original, acceptsNumericRevision ? this.revision : null);
        return RepositoryTarget.of(resolvedTarget, revisionValue);
      } catch (SVNException e) {
        // SVN errors are rethrown as CommandException tied to the input field.
        throw new CommandException(this.repositoryContext, e.getMessage());
      }
    }
  }

  @NotNull
  public final RepositoryTarget getTarget(boolean acceptsNumericRevision) throws CommandException {
    RepositoryTarget target = this.resolveTarget(acceptsNumericRevision);
    if (target == null) {
      // Unlike resolveTarget, a missing target here is an error, so callers get a non-null result
      // or an exception.
      throw new CommandException(this.repositoryContext, "Please enter a valid path.");
    } else {
      return target;
    }
  }

  public final RepositoryTarget findTarget(boolean acceptsNumericRevision) {
    try {
      return this.getTarget(acceptsNumericRevision);
    } catch (CommandException e) {
      // Any problem, whether a missing target, a disallowed peg or a bad path, becomes null.
      return null;
    }
  }

  /**
   * The entered location; with validate an empty or unresolvable field is a CommandException,
   * otherwise null.
   */
  public RevisionLocation getSelectedLocation(boolean validate) throws CommandException {
    // Numeric revisions are always accepted here, in both modes.
    RepositoryTarget target = validate ? this.getTarget(true) : this.resolveTarget(true);
    return target != null ? RevisionLocation.create(target.getUrl(), target.getRevision()) : null;
  }

  public final void setFlags(boolean fileMode, boolean showHead) {
    this.showHead = showHead;
    this.fileMode = fileMode;
  }

  public void reset() {
    this.repositoryContext.commit();
  }

  public JComponent createComponent(Container dialog) {
    return this.browseAction.createComponent(dialog);
  }

  /**
   * The input is added before the browse button, so the button follows it in the batch.
   */
  public void attachTo(ComponentBatch builder) {
    this.repositoryContext.addTo(builder);
    builder.add(this.browseAction.getComponent());
  }

  /**
   * The base implementation ignores selectWhat and only replaces the text.
   */
  protected void setPathText(String newValue, String selectWhat) {
    this.repositoryContext.setText(newValue);
  }

  // Opens the repository browser for the current text and applies the chosen location.
  void updateFromText() {
    String pathAndRev = this.repositoryContext.requireValue();
    String pathOnly = RevisionValue.pathOf(pathAndRev);
    RepositoryUrl resolvedUrl;
    try {
      // Resolution errors are swallowed to null, so onPathResolved can fall back, as
      // LocalPathChooser does with its profile dialog.
      resolvedUrl = this.resolvePath(this.path, pathOnly);
    } catch (SVNException e) {
      resolvedUrl = null;
    }

    this.onPathResolved(resolvedUrl);
    // The browser needs a base; if onPathResolved left none, nothing opens.
    if (this.path == null) {
      return;
    }

    RevisionValue original = RevisionValue.parse(pathAndRev);
    Long value = RevisionValue.withNumber(original, this.revision);
    // The browser opens at the typed path relative to the base, or at the base itself when the
    // text did not resolve.
    ModelPath relative = resolvedUrl != null ? resolvedUrl.relativePathFrom(this.path) : ModelPath.EMPTY;
    RepositoryBrowserDialog dialog = new RepositoryBrowserDialog(this.path, relative, value, this.fileMode, this.showHead, this.operationContext.getEventBus(), this.operationContext, this.pathInfo);
    if (!dialog.confirm()) {
      return;
    }

    Long selectedRevision = dialog.getRevision();
    ModelPath spec = dialog.getTarget();
    // The chosen model path is turned back into a URL and then into this field's text form.
    RepositoryUrl url = this.path.toRepositoryUrl(spec);
    String updatedPath = this.computeRelativePath(this.path, url);

    if (hasPegRevision(pathAndRev)) {
      // A typed peg is replaced by the chosen revision: "trunk/a" with revision 12 gives
      // "trunk/a@12", and a null revision gives "trunk/a@HEAD".
      this.setPathText(updatedPath + "@" + formatRevision(selectedRevision), pathOnly);
    } else {
      this.setPathText(updatedPath, pathOnly);
      // Without a peg, the text takes only the path, and the chosen revision is stored in the
      // field.
      this.revision = selectedRevision;
    }

  }
}
