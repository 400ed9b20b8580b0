/*
 * Runs on the event queue and closes the repository check task's SaveAsDialog with result 1.
 */
package talvatra;

class CloseDialogRunnable implements Runnable {
  final RepositoryCheckTask owner;

  CloseDialogRunnable(RepositoryCheckTask alert2) {
    owner = alert2;
  }

  public void run() {
    owner.owner.close(1);
  }
}
