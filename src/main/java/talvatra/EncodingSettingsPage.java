/*
 * A settings page that edits the text file encoding through one EncodingPanel. loadSettings copies
 * the stored settings into the panel, and saveSettings writes only the panel's encoding back into
 * the given settings object.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class EncodingSettingsPage implements PageContent {
  private final EncodingPanel encodingPanel = new EncodingPanel();

  public EncodingSettingsPage() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.textFileEncodingTitle();
  }

  public JComponent createComponent(Container container) {
    // Builds the panel under a fixed heading, then registers its components with one batch that is
    // applied at once.
    JComponent panel = encodingPanel.createComponent("Encoding for Local Text Files", null, container);
    ComponentBatch batch = ComponentBatch.create();
    encodingPanel.addComponents(batch);
    batch.apply();
    return panel;
  }

  public void loadSettings(TextFileSettings settings) {
    encodingPanel.readFrom(settings);
  }

  public void saveSettings(TextFileSettings settings) {
    // Replaces the stored encoding with the panel's.
    settings.setEncoding(encodingPanel.getSettings().getEncoding());
  }
}
