package talvatra;

import javax.swing.Icon;

/**
 * Task to open a specified URL with the operation systems native browser.
 */
public class BrowseUrlAction extends Task {
  private final ParentWindow owner;
  private final String title;
  private String url;

  /**
   * The tooltip becomes the label. The title is used only for the error dialog.
   */
  public static Task create(
    final Icon icon, String tooltip, String longDescription, final String url, final String title, ParentWindow owner) {
    BrowseUrlAction action = new BrowseUrlAction(title, owner);
    action.setIcon(icon);
    action.setLabel(tooltip);
    action.setDescription(longDescription);
    action.setUrl(url);
    return action;
  }

  /**
   * Create a disabled task for later use.
   *
   * @param dialogTitle used when reporting an error
   * @param owner       for the error dialog
   */
  private BrowseUrlAction(String dialogTitle, ParentWindow owner) {
    Initializer.assertEventThread();
    this.owner = owner;
    title = dialogTitle;
    // The url is still null here, so isAvailable is false until setUrl supplies one.
    refresh();
  }

  /**
   * Create an action for opening a specified URL with the operation systems native browser.
   *
   * @param label       the label when rendering the action
   * @param url         to link to
   * @param dialogTitle used when reporting an error
   * @param owner       for the error dialog
   */
  public BrowseUrlAction(String label, String url, String dialogTitle, ParentWindow owner) {
    this(dialogTitle, owner);
    setLabel(label);
    setUrl(url);
  }

  @Override
  protected boolean isAvailable() {
    // Without a URL the task is never available.
    return super.isAvailable() && null != url;
  }

  @Override
  public void run() {
    openBrowser();
  }

  public void setUrl(String url) {
    Initializer.assertEventThread();
    this.url = url;
    // Refreshes after storing the URL, so availability is re-evaluated against the new value.
    // Passing null makes the task unavailable again.
    refresh();
  }

  /**
   * On failure, shows a message containing the URL so the user can open it by hand, then returns
   * false.
   */
  protected boolean openBrowser() {
    boolean opened = Browser.open(url);
    if (opened) {
      return true;
    } else {
      Dialogs.showMessage(title, "Could not open your browser.", "Please open the following URL yourself in the browser: " + url,
                          false, owner);
      return false;
    }
  }
}
