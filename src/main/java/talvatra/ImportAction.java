/*
 * Opens the import wizard for the project window's panel and runs the import against that window
 * only if the user finishes the wizard. perform casts its source to OperationContext2, so callers
 * must pass one.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ImportAction extends OperationBase {
  private final OperationContext context;
  private final Context project;
  private final ProjectWindow processor;

  public ImportAction(@NotNull OperationContext2 q, OperationContext context, Context project, ProjectWindow processor) {
    super(q);

    this.context = context;
    this.project = project;
    this.processor = processor;

    q.register(this);
  }

  protected void performAction(@NotNull OperationContext2 q) {
    ParentWindow parentWindow = this.project.getParentWindow();
    final WorkingCopyManager panel = this.processor.getPanel();

    // panel.isProjectOpen becomes the wizard's createProject flag, which ProjectPage then receives
    // as its managed option.
    final ImportWizard wizard = new ImportWizard(panel.isProjectOpen(), panel.getSettings(), this.context, this.project.getAppContext(), parentWindow);
    if (!wizard.showModal()) return;

    wizard.performImport(this.processor);
  }

  @Override
  protected void perform(Object source) {
    this.performAction((OperationContext2) source);
  }
}
