package talvatra;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.settings.SettingsProvider;
import com.miratra.openapi.talvatra.settings.gui.ISettingsPage;
import com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory;

import java.awt.Container;

import javax.swing.JComponent;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for adapting {@link com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory} to
 * {@link talvatra.PageContent}.
 */
public final class SettingsPageAdapter implements PageContent {
  private final ISettingsPageFactory factory;
  private final ISettingsPage page;

  public SettingsPageAdapter(@NotNull ISettingsPageFactory factory) {
    this.factory = factory;
    // The page is created once here, so title, component and settings calls all reach the same
    // instance.
    page = factory.createSettingsPage();
  }

  /**
   * Returns the title of the wrapped {@link ISettingsPage}.
   */
  public String getTitle() {
    return page.getTitle();
  }

  /**
   * Calls {@link ISettingsPage#createComponent(java.awt.Container)}.
   */
  public JComponent createComponent(Container parent) {
    return page.createComponent(parent);
  }

  /**
   * Returns the id of the wrapped {@link com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory}.
   */
  public String getId() {
    return factory.getId();
  }

  /**
   * Returns the insert location of the wrapped {@link com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory}.
   */
  public String getInsertLocation() {
    return factory.getInsertLocation();
  }

  /**
   * Calls {@link ISettingsPage#setSettings(com.miratra.openapi.talvatra.settings.SettingsProvider)}.
   */
  public void loadSettings(SettingsProvider provider) {
    page.setSettings(provider);
  }

  @SneakyThrows
  public void saveSettings(SettingsProvider provider) {
    try {
      page.getSettings(provider);
    } catch (DialogValidationFailedException e) {
      // Turns a dialog validation failure into a CommandException, keeping the offending component
      // and the message.
      throw new CommandException(e.getComponent(), e.getMessage());
    }
  }
}
