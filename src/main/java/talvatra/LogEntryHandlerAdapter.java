/*
 * Lets a LogEntryHandler receive SVNKit log callbacks: each SVNLogEntry is passed to an
 * SvnLogEntryHandler built around a LogEntryConverter for the given handler.
 */
package talvatra;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

public class LogEntryHandlerAdapter implements ISVNLogEntryHandler {

  private final SvnLogEntryHandler handler;

  public LogEntryHandlerAdapter(LogEntryHandler handler) {
    this.handler = new SvnLogEntryHandler(new LogEntryConverter(handler));
  }

  public void handleLogEntry(SVNLogEntry logEntry){
    handler.handleLogEntry(logEntry);
  }

}
