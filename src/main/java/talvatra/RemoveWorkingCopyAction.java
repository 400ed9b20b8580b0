/*
 * Task that applies a RemovableSelectionFilter to the project list from the ProjectContext, then
 * saves the project settings through that list. A failed save is reported through ErrorReporter
 * and not rethrown. If applySelection throws, nothing is saved.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class RemoveWorkingCopyAction extends Task
{
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.project");

  private final ProjectModel context;
  private final ApplicationSettings2 workingCopies;
  private final ProjectDefaults selection;
  private final ProjectList loader;
  private final ApplicationContext registry;
  private final ParentWindow errorHandler;

  public RemoveWorkingCopyAction(@NotNull ProjectModel context, @NotNull ProjectContext projectContext, @NotNull ApplicationContext registry, @NotNull ParentWindow errorHandler)
  {
    this.context = context;
    workingCopies = projectContext.getProject();
    selection = projectContext.getProjectDefaults();
    loader = projectContext.getSettings();
    this.registry = registry;
    this.errorHandler = errorHandler;
  }

  @Override
  public void run()
  {
    new RemovableSelectionFilter(context, workingCopies, selection, registry, errorHandler).applySelection(loader);
    try
    {
      loader.save(workingCopies);
    }
    catch (IOException e)
    {
      ErrorReporter.reportIOException(e, errorHandler, LOG);
    }
  }
}
