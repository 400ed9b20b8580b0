/*
 * Handles Enter and, as the main frame binds it, double-clicks on the file table. It runs the task
 * the key map assigns to Enter, or the default smart-open action.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class EnterKeyListener implements ActionListener {
  final SmartOpenAction keyAction;
  final MainFrame frame;
  
  EnterKeyListener(MainFrame mainFrame, SmartOpenAction defaultAction) {
    this.frame = mainFrame;
    this.keyAction = defaultAction;
  }

  public void actionPerformed(ActionEvent e) {
    frame.viewState.refreshView();

    Task action = findEnterAction();

    // A disabled task is ignored without feedback.
    if (!action.isEnabled()) {
      return;
    }
    action.actionPerformed(e);
  }

  private Task findEnterAction() {
    // If the key map has no Enter binding, or the command menu has no task for the bound model,
    // the default action is used.
    ActionModel action = frame.environment.getDispatcher().getKeyMap().findAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    if (action == null) {
      return keyAction;
    }

    Task keyboardAction = frame.commandMenu.find(action);
    return keyboardAction != null ? keyboardAction : keyAction;
  }
}
