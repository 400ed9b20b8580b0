package com.miratra.openapi.gui.editor;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.miratra.openapi.gui.MnemonicManager;

/**
 * A labelled path field with a button that lets the user choose the file.
 */
public interface FileEditor {
    /** The chosen file, or null when the field is empty. */
    File getFile();

    void setFile(File file);

    JLabel getLabelComponent();

    JComponent getInputFieldComponent();

    void addToMnemonicManager(MnemonicManager mnemonicManager);
}
