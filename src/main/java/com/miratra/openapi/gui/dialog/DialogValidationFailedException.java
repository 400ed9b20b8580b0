package com.miratra.openapi.gui.dialog;

import javax.swing.JComponent;

/**
 * Thrown by a plug-in page whose input is not valid; the dialog stays open, shows the message and
 * focuses the component.
 */
public class DialogValidationFailedException extends Exception {
    private final JComponent component;

    public DialogValidationFailedException(JComponent component, String message) {
        super(message);
        this.component = component;
    }

    /** The component holding the invalid input, or null. */
    public JComponent getComponent() {
        return component;
    }
}
