/*
 * Runnable that shows the wizard's repository page with its buttons;
 * ImportWizard.showRepositoryPage queues it.
 */
package talvatra;

class ImportLauncher implements Runnable {
  final ImportWizard wizard;

  ImportLauncher(ImportWizard wizard) {
    this.wizard = wizard;
  }

  public void run() {
    this.wizard.showPageWithButtons(this.wizard.repositoryPage);
  }
}
