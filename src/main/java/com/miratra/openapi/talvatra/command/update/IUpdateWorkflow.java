package com.miratra.openapi.talvatra.command.update;

import java.awt.Container;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.command.SvnClients;

/**
 * A plug-in's part in an update: it may add a page to the update dialog, change the targets
 * before the update runs and look at the updated revisions afterwards.
 */
public interface IUpdateWorkflow {
    /**
     * Called first, with the paths (Path) to update.
     */
    void initialize(Set paths, boolean recursive, UpdateConfiguration configuration);

    /**
     * Whether the workflow shows a page in the update dialog.
     */
    boolean hasConfigurationPhase();

    JComponent createConfigurationComponent(Container parent);

    JComponent getConfigurationFocusableComponent();

    /**
     * Writes the page's input into the configuration when the dialog is confirmed.
     *
     * @throws DialogValidationFailedException when the input is not valid; the dialog stays open
     */
    void getConfiguration(UpdateConfiguration configuration) throws DialogValidationFailedException;

    /**
     * The entries (UpdateEntry) to update, given those the user chose.
     */
    Set preCommand(Set entries, SvnClients clients);

    /**
     * Told the revision each path (Path) was updated to.
     */
    void postCommand(Map revisions, SvnClients clients);
}
