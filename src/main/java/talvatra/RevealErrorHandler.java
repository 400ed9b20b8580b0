/*
 * Error handler for revealing a file. When revealing fails with an IOException, it shows an error
 * dialog over the project's parent window, naming the file and giving the exception's localized
 * message.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

class RevealErrorHandler extends ErrorHandlerBase
{
final Context project;
final RevealInFinderAction action;

  RevealErrorHandler(RevealInFinderAction revealInFinderAction, AppContext appContext, Context project)
  {
    super(appContext);
    this.action = revealInFinderAction;
    this.project = project;
  }

  @Override
  protected void onRevealFailed(IOException e, File file) {
    Dialogs.showError(OpenActionTexts.revealLabel(), "Revealing '" + file.getName() + "' in the Finder failed.", "Details: " + e.getLocalizedMessage(), false, this.project.getParentWindow());
  }
}
