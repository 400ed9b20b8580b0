package com.miratra.openapi.talvatra.command.commit;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The page a commit phase shows in the commit dialog.
 */
public interface ICommitPhaseUi {
    String getTitle();

    JComponent createComponent(Container parent);
}
