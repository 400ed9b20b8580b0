package com.miratra.openapi.gui;

import javax.swing.AbstractButton;

/**
 * Collects the buttons and labelled fields of a plug-in panel and gives them distinct mnemonics.
 */
public interface MnemonicManager {
    void add(AbstractButton button);

    /** Assigns the mnemonics to everything collected so far. */
    void setMnemonics();
}
