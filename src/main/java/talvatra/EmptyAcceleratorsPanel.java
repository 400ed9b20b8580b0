/*
 * Accelerators page that puts the base panel above a label for conflict messages.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class EmptyAcceleratorsPanel extends AcceleratorsPanel {
  private JLabel messageLabel;

  EmptyAcceleratorsPanel(ParentWindow owner) {
    super(owner);
  }

  protected void setMessage(String message) {
    messageLabel.setText(message);
  }

  public JComponent createComponent(Container container) {
    JComponent p = ComponentFactory.createPanel(container);

    // Sizes the label from sample text and then clears it, so its row keeps one line's height
    // while no message shows.
    messageLabel = new MessageLabel("Default message", p);
    ComponentSizing.setPreferredSize(messageLabel, messageLabel.getPreferredSize());
    messageLabel.setText(null);

    GridLayoutBuilder b = new GridLayoutBuilder(p);
    b.addFillColumn();
    b.addFillRow();
    b.addGapRow();
    b.addRow();

    // messageLabel exists before this call, in case building the base page reaches setMessage.
    JComponent mainComp = super.createComponent(p);

    b.add(mainComp, 0, 0);
    b.add(messageLabel, 2, 0);

    return p;
  }
}
