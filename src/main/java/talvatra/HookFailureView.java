/*
 * A message dialog for a failed server-side hook. ErrorReporter.showHookOutput supplies the title,
 * header, command text and output. The overridden createContent places the inherited message area
 * above a scrollable, read-only monospaced view of the output. The overridden createButton
 * supplies a single OK button.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class HookFailureView extends MessageDialog {

  private final String outputText;


  public HookFailureView(String commandText, String header, String commandOutput, String output, ParentWindow owner) {
    super(67696, DEFAULT_STYLE, commandText, header, commandOutput, owner);
    if (owner == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    // Read by createContent; a null output leaves the text area empty.
    outputText = output;
  }


  @Override
  protected JButton createButton(ButtonHandler handler, ComponentBatch PI) {
    if (handler == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (PI == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // The dialog has only this one button, OK, with the default role.
    JButton button = buildButton(Labels.okText(), 2, ButtonRole.DEFAULT, handler, null);
    return button;
  }


  @Override
  protected JComponent createContent(String str, Container parentComp) {
    JComponent panel = ComponentFactory.createPanel(parentComp);
    JTextArea textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setFocusable(false);
    textArea.setMargin(new Insets(0, 0, 0, 0));
    textArea.setFont(new Font("Monospaced", Font.PLAIN, ComponentFactory2.getDefaultFont().getSize()));
    textArea.setOpaque(false);
    textArea.setBorder(ComponentSizing.DEFAULT_BORDER);
    // A fully transparent colour plus setOpaque(false) lets the dialog background show through;
    // the viewport copies it below.
    textArea.setBackground(new Color(0, 0, 0, 0));
    if (outputText != null) {
      // Long output is cut by TextShortener before display.
      String text = new TextShortener(800, 1024, 1200).shorten(outputText);
      textArea.setText(text);
    }
    ScrollPanel scrollPane = new ScrollPanel(textArea, panel);
    scrollPane.getViewport().setBackground(textArea.getBackground());
    scrollPane.setBorder(textArea.getBorder());
    // The scroll bars are forced on while measuring, so the preferred size includes room for them.
    // The size is then capped at 300 by 100 pixels, and the bars go back to appearing only when
    // needed.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Dimension size = scrollPane.getPreferredSize();
    ComponentSizing.setPreferredSize(scrollPane, new Dimension(Math.min(300, size.width), Math.min(100, size.height)));
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // One filling column with three rows: the inherited message content at row 0, a gap at row 1
    // and the output at row 2, which takes any extra height.
    GridLayoutBuilder grid = new GridLayoutBuilder(panel);
    grid.addFillColumn();
    grid.addRow();
    grid.addGapRow();
    grid.addFillRow();
    grid.add(super.createContent(str, panel), 0, 0);
    grid.add(scrollPane, 2, 0);
    return panel;
  }

}
