package com.miratra.openapi.gui.editor;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.miratra.openapi.gui.MnemonicManager;

/**
 * A labelled single-line input field for plug-in panels.
 */
public interface TextFieldEditor {
    /** The trimmed text, or null when it is empty. */
    String getTextMaybeNull();

    /** The trimmed text, empty rather than null. */
    String getTextNotNull();

    void setText(String value);

    JLabel getLabelComponent();

    JComponent getInputFieldComponent();

    void addToMnemonicManager(MnemonicManager mnemonicManager);
}
