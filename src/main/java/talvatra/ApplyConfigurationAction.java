/*
 * Runs a stored configuration through a configurator when triggered. The action is enabled only
 * while its context is ready and neither busy nor closed, and while it is not suppressed. The
 * constructor registers the action with its context. The suppressed flag may be set from any
 * thread under the object's monitor. The enabled-state refresh that follows is then queued through
 * SwingThreads.invokeLater rather than run directly.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Applies a view configuration; can be suppressed from any thread.
 */
public class ApplyConfigurationAction extends ContextAction<ViewContext> {
  private final ViewConfiguration configuration;
  private final ViewConfigurator configurator;
  private boolean suppressed;

  public ApplyConfigurationAction(@NotNull ViewContext context, ViewConfiguration configuration, ViewConfigurator configurator) {
    super(context);
    this.configuration = configuration;
    this.configurator = configurator;
    context.register(this);
  }

  @Override
  protected final boolean isEnabledFor(@NotNull ViewContext context) {
    if (!context.isBusy() && !context.isClosed() && context.isReady()) {
      final boolean enabled;
      synchronized (this) {
        enabled = !suppressed;
      }
      return enabled;
    }
    return false;
  }

  @Override
  protected final void performFor(@NotNull ViewContext context) {
    configurator.apply(configuration, ApplyMode.DEFAULT, true);
  }

  public void setSuppressed(boolean suppressed) {
    synchronized (this) {
      this.suppressed = suppressed;
    }
    SwingThreads.invokeLater(new ActionStateUpdater(this));
  }
}
