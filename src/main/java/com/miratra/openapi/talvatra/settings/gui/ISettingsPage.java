package com.miratra.openapi.talvatra.settings.gui;

import java.awt.Container;

import javax.swing.JComponent;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.settings.SettingsProvider;

/**
 * A page that a plug-in adds to the preferences dialog.
 */
public interface ISettingsPage {
    String getTitle();

    JComponent createComponent(Container parent);

    /** Fills the page from the stored settings. */
    void setSettings(SettingsProvider provider);

    /** Stores the page's values; throws when they are not valid. */
    void getSettings(SettingsProvider provider) throws DialogValidationFailedException;
}
