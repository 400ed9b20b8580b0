/*
 * Timer tick handler for the panel's auto-close countdown. Each tick lowers the seconds left and
 * updates the checkbox text. At zero it stops the countdown and closes the frame if the box is
 * ticked.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CountdownListener implements ActionListener {
  final OperationPanel panel;

  CountdownListener(final OperationPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    if (!panel.countdownActive) {
      panel.stopCountdown();
      return;
    }
    panel.countdownSeconds--;
    if (panel.countdownSeconds > 0) {
      panel.confirmCheckBox.setText(CloseTexts.closeInSecondsText(panel.countdownSeconds));
    } else {
      panel.stopCountdown();
      if (panel.confirmCheckBox.isSelected()) {
        panel.getFrame().close();
      }
    }
  }
}
