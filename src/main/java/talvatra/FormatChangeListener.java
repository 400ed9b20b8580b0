/*
 * Forwards each format radio change to the export dialog, which first renames the output file and
 * then toggles the XSLT field.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class FormatChangeListener implements ChangeListener3 {
  final ExportOptionsDialog owner;

  FormatChangeListener(ExportOptionsDialog exportOptionsDialog) {
    owner = exportOptionsDialog;
  }

  public void valueChanged(@NotNull ChangeSource target) {
    owner.updateOutputFileName();
    owner.updateXsltEnabled();
  }
}
