/*
 * Builds the file compare page from the shared CompareOptions plus a check box for the binary MIME
 * type flag, and copies values between these controls and a CompareSettings2. createComponent must
 * run before load or save, because the check box exists only after it runs.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public class FileComparePanel implements PageContent {

  private final CompareOptions options;

  private CheckBoxField controls;

  public FileComparePanel(ParentWindow parent, int columns) {
    options = new CompareOptions(parent, columns);
  }

  public JComponent createComponent(Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    final JComponent optionsPanel = options.createComponent(panel);

    controls = new CheckBoxField(ProjectStrings.binaryMimeTypeLabel(), panel);

    // The options and the check box both register with this one batch before apply is called.
    final ComponentBatch build = ComponentBatch.create();

    options.addTo(build);
    controls.addComponents(build);

    build.apply();

    // init layout
    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);

    // One fill column and three rows, with the middle row as a gap, so row index 2 holds the check
    // box below the options in row 0.
    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();

    layoutBuilder.add(optionsPanel, 0, 0);
    layoutBuilder.add(controls.getComponent(), 2, 0, 1, 1, true, true, true, false);

    return panel;
  }

  public String getTitle() {
    return "File Compare";
  }

  public void load(CompareSettings2 settings) {
    options.load(settings);
    controls.setSelected(settings.isIgnoreBinaryMimeType());
  }

  public void save(CompareSettings2 settings) {
    options.save(settings);
    settings.setIgnoreBinaryMimeType(controls.isSelected());
  }
}
