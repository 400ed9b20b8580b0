/*
 * Opens a Basic/Advanced choice dialog when a link on a RecursionPanel is clicked, stores the
 * answer in the provider's options and redraws the panel for the new mode.
 */
package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class AdvancedLinkListener implements HyperlinkListener {

  final RecursionPanel panel;


  AdvancedLinkListener(RecursionPanel panel) {
    this.panel = panel;
  }


  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only a click (ACTIVATED) opens the dialog. The link's URL is not checked, so any link wired
    // to this listener acts the same.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    String summary = "Recursion Options";
    String show = "Configure whether to use basic or advanced recursion options.";
    String buttonBasic = "Basic";
    String buttonAdvanced = "Advanced";
    String long_desc = 
        "You now can configure basic recursion behavior which is in general sufficient. This allows you to either select deep recursive or non-recursive behavior of SVN operations.\n" +
        "\n" +
        "Advanced recursion options give you more control over recursion behaviour of SVN operations, however certain commands only work with SVN 1.5 (or above) servers.\n" +
        "\n" +
        "You can change the recursion options at any time in the Preferences.";
    int choice = Dialogs.choose(summary, show, long_desc, buttonBasic, buttonAdvanced, false, panel.owner);

    // Any other result, such as closing the dialog, leaves the options and the panel unchanged.
    // YES stores setRecursive(false) and NO stores setRecursive(true).
    if (choice == MessageDialog.YES || choice == MessageDialog.NO) {
      panel.provider.getOptions2().setRecursive(choice == MessageDialog.NO);
       // Writing back the current depth makes setRecursion pick the card from the new options and
       // hide the More link once they report advanced.
       panel.setRecursion(panel.getRecursion());
    }
  }

}
