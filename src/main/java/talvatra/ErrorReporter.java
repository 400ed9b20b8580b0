/*
 * Reports failures to the log and the user. I/O and general exceptions are logged and shown at
 * once. Subversion exceptions are logged now and shown later through a HookErrorTask queued with
 * Initializer.invokeLater, which calls reportSvnErrorMessage. That method takes titles and texts
 * keyed by error code from svnErrorCodes.properties, shows hook output in its own dialog and
 * otherwise falls back to default keys. Corrupt files are renamed aside and added to the caller's
 * set.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

public final class ErrorReporter {

  public static void reportIOException(IOException e, ParentWindow owner, Logger log) {
    reportIOExceptionIn(e, owner, log, "Processing Command");
  }

  public static void reportIOExceptionIn(IOException e, ParentWindow owner, Logger log, String commandTitle) {
    log.error(e.getMessage(), e);
    Dialogs.showMessage(commandTitle, "An I/O-error occurred.\n\nDetails:\n" + e.getMessage(), null, false, owner);
  }

  public static void reportCorruptFile(Exception e, File file, Logger log, Set corruptFiles) {
    moveCorruptFile(e, file, log);
    corruptFiles.add(file);
  }

  public static void reportSvnException(SVNException e, ParentWindow owner, Logger log) {
    SvnExceptionLogger.log(e, log, LogLevel.ERROR);
    // Only the logging happens on the calling thread; the dialog is built when Initializer runs
    // the queued task.
    Initializer.invokeLater(new HookErrorTask(log, e, owner));
  }

  public static void reportException(Exception e, ParentWindow owner, Logger log) {
    log.error(e.getMessage(), e);
    String message = "An error occurred.\n\nDetails:\n" + e.getMessage();
    Dialogs.showMessage("Processing Command", message, null, false, owner);
  }

  public static void reportMissingFile(FileNotFoundException e, File file, Logger log) {
    log.warn("File '" + file + "' not found. It will be created automatically. Details: " + e.getMessage());
  }

  static void reportSvnErrorMessage(Logger log, SVNException e, ParentWindow owner) {
    Properties props = loadErrorCodes(log);
    // Without the properties file nothing is shown; loadErrorCodes has already logged the cause.
    if (props == null) {
      return;
    }
    SVNErrorMessage errorMessage = e.getErrorMessage();
    int errorCode = errorMessage.getErrorCode().getCode();
    // For the four hook-failure codes the hook's own output is preferred. If no message in the
    // chain holds it, the generic path below runs.
    if (errorCode == SVNErrorCode.REPOS_HOOK_FAILURE.getCode() ||
        errorCode == SVNErrorCode.REPOS_POST_COMMIT_HOOK_FAILED.getCode() ||
        errorCode == SVNErrorCode.REPOS_POST_LOCK_HOOK_FAILED.getCode() ||
        errorCode == SVNErrorCode.REPOS_POST_UNLOCK_HOOK_FAILED.getCode()) {
      if (ErrorReporter.showHookOutput(errorMessage, owner)) {
        return;
      }
    }

    String errorMessageMsg = SvnErrorMessages.getMessage(e);
    String errorDescriptionMessage;
    // Keys are the numeric code plus a suffix, e.g. code 123 looks up "123.msg" and "123.info".
    // The latter is formatted with the error text as {0}.
    String errorTitle = props.getProperty(errorCode + ".msg");
    if (errorTitle != null) {
      errorDescriptionMessage = formatMessage(errorCode + ".info", errorMessageMsg, props);
    } else if (e instanceof MultiRepositoryException && ((MultiRepositoryException)e).getDetails() != null) {
      // With SVNErrorCode.UNKNOWN and no related objects, the raw message template becomes the
      // title; otherwise the formatted message does.
      errorTitle = (errorCode == SVNErrorCode.UNKNOWN.getCode() && errorMessage.getRelatedObjects().length == 0)
                   ? errorMessage.getMessageTemplate() : errorMessage.getMessage();
      errorDescriptionMessage = ((MultiRepositoryException)e).getDetails();
    } else {
      // Either default key may be missing, in which case formatMessage returns null and the dialog
      // receives null for that text.
      errorTitle = formatMessage("default.msg", errorMessageMsg, props);
      errorDescriptionMessage = formatMessage("default.info", errorMessageMsg, props);
    }
    String commandTitle = "Processing Command";
    Dialogs.showMessage(commandTitle, errorTitle, errorDescriptionMessage, false, owner);
  }

  private static void moveCorruptFile(Exception e, File file, Logger log) {
    String absolutePath = file.getAbsolutePath();
    // e.g. "/work/settings.xml" moves to "/work/settings.xml.corrupt". Any file of that name is
    // handed to BackupRotator with the count 5 and then deleted, so the rename target is free.
    File corruptFile = new File(absolutePath + ".corrupt");
    new BackupRotator().rotate(corruptFile, 5);
    corruptFile.delete();
    new File(absolutePath).renameTo(corruptFile);
    log.error("Error reading file " + absolutePath, e);
  }

  private static String formatMessage(String property, String errorMessageMsg, Properties props) {
    String propertyValue = props.getProperty(property);
    if (propertyValue == null) {
      return null;
    } else {
      // The value is a MessageFormat pattern: {0} receives the error text, and single quotes in
      // the property act as quote characters.
      return MessageFormat.format(propertyValue, errorMessageMsg);
    }
  }

  private static boolean showHookOutput(SVNErrorMessage errorMessage, ParentWindow owner) {
    String greatErrorMessage = null;
    int cutPos = -1;
    SVNErrorMessage currentErrorMessage = errorMessage;
    String COMMAND_OUTPUT_MARK = "with output:";
    // Walks the error and its child messages until one contains the marker; greatErrorMessage
    // keeps that message's text.
    while (cutPos == -1 && currentErrorMessage != null) {
      greatErrorMessage = currentErrorMessage.getMessage();
      cutPos = greatErrorMessage.indexOf(COMMAND_OUTPUT_MARK);
      currentErrorMessage = currentErrorMessage.getChildErrorMessage();
    }
    if (cutPos == -1) {
      // No command output found.
      return false;
    }
    // The command part keeps the marker, e.g. "hook failed with output:\nboom" gives command "hook
    // failed with output:" and output "boom".
    String command = greatErrorMessage.substring(0, cutPos + COMMAND_OUTPUT_MARK.length()).trim();
    String output = greatErrorMessage.substring(cutPos + COMMAND_OUTPUT_MARK.length()).trim();
    new HookFailureView("Processing Command", "A server-side hook failed.", command, output, owner).showDialog();
    return true;
  }


  private static Properties loadErrorCodes(Logger log) {
    Properties props = new Properties();
    // The path is resolved relative to this class and read through the system class loader.
    String mapFile = ClassResources.getResourcePath(ErrorReporter.class, "svnErrorCodes.properties");
    InputStream propsInput = ClassLoader.getSystemResourceAsStream(mapFile);
    if (propsInput == null) {
      log.error("Could not find " + mapFile);
      return null;
    }
    try {
      props.load(propsInput);
      return props;
    } catch (IOException e) {
      log.error("error loading " + mapFile, e);
      return null;
    } finally {
      try {
        propsInput.close();
      } catch (IOException e) {
        log.error(null, e);
        return null;
      }
    }
  }


}
