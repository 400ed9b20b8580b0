package com.miratra.openapi.gui.dialog;

import java.awt.Window;

/**
 * The owner that a plug-in's dialogs open over.
 */
public interface DialogDisplayer {
    /** The window that owns the dialogs, or null to use the active window. */
    Window getDialogOwner();
}
