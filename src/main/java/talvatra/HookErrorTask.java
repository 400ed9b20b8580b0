/*
 * Holds a logger, a Subversion exception and a parent window so that
 * ErrorReporter.reportSvnErrorMessage can run later, when Initializer runs this task.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

final class HookErrorTask implements Runnable {

  final Logger log;
  final SVNException exception;
  final ParentWindow owner;


  HookErrorTask(Logger log, SVNException e, ParentWindow owner) {
    this.log = log;
    this.exception = e;
    this.owner = owner;
  }


  public void run() {
    ErrorReporter.reportSvnErrorMessage(log, exception, owner);
  }

}
