/*
 * Offers relocation for a working-copy root. It looks up the root's current repository root URL
 * and lets the user pick a new URL in RelocateDialog, which is given the stored relocation
 * history. It then hands a RelocateCommand to TaskRunner under the "Relocate" title. Only the
 * state-based path does work; the event-based path throws.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc2.SvnInfo;

/**
 * Invokes the relocate operation.
 *
 */

public final class RelocateAction extends ActionBase {
	private final HasRelocationHistory relocateSettings;
	private static final Logger RELOCATE_COMMAND = LoggerFactory.getLogger("talvatra.action.relocate");
	private final ClientContext urlResolver;

	public RelocateAction(OperationContext2 p, HasRelocationHistory relocateSettings, ClientContext urlResolver, Context context) {
    super(requireArg(p, "Argument 0 for @NotNull parameter must not be null"), requireArg(context, "Argument 3 for @NotNull parameter must not be null"));
    if (relocateSettings == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (urlResolver == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    this.relocateSettings = relocateSettings;
		this.urlResolver = urlResolver;
		p.register(this);
	}

  private static <T> T requireArg(T value, String paramName) {
    if (value == null) {
      throw new IllegalArgumentException(paramName);
    }
    return value;
  }

  @Override
  protected boolean isApplicable(ActionEvent2 e, ActionState m) {
    // Enabled only when the state's entry exists and is the root of a working copy, which
    // performWithState relies on when it asserts the entry is not null.
    return m.getEntry() != null && m.getEntry().isWorkingCopyRoot();
	}

	@Override
	protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 e) {
		// not possible
    throw new ConsistencyException();
	}

	@Override
	protected void performWithState(OperationContext2 operationContext, ActionState m) {
    final ParentWindow owner = context.getParentWindow();
    LogEntry3 entry = (LogEntry3)Assert.notNull(m.getEntry());
    RepositoryUrl to;
    try {
      // A failure to read the repository information is reported to the user and ends the action
      // before any dialog appears.
      to = resolveRepositoryRoot(entry, context);
    } catch (SVNException e) {
      ErrorReporter.reportSvnException(e, owner, RELOCATE_COMMAND);
			return;
    }
    RelocationHistory relocationHistory = relocateSettings.getRelocationHistory();

    RelocateDialog relocateDialog = new RelocateDialog(entry.getEntryPath(), to, relocationHistory, owner);
    // Cancelling the dialog ends the action without running anything.
    if (!relocateDialog.showModal()) return;

    RepositoryUrl newUrl = relocateDialog.getSelectedUrl();

    // The command receives the looked-up URL as its starting point and the chosen URL as its
    // target, along with the layout that urlResolver finds for the looked-up URL.
    TaskRunner.run(context, new RelocateCommand(entry.getEntryPath(), to, newUrl, relocationHistory, urlResolver.findLayout(to, true)), Strings.get("Relocate"));
	}

	private static RepositoryUrl resolveRepositoryRoot(LogEntry3 entry, Context actionContext) throws SVNException {
    // The repository is acquired for the lookup and released in finally, even when getInfo throws.
    Repository repository = actionContext.getRepository().acquire();
    try {
      SvnInfo info = InfoReader.getInfo(entry.getEntryPath(), repository);
      SVNURL url = info.getRepositoryRootUrl();
      // When the info has no repository root URL, the entry's own URL is used instead.
      if (url != null) {
        return RepositoryUrl.fromSvnUrl(url);
      } else {
        return RepositoryUrl.fromSvnUrl(info.getUrl());
      }
    } finally {
      repository.release();
    }
  }

}
