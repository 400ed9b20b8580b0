/*
 * The reverse of UpdateWorkflowAdapter. It wraps an API update workflow so internal code can use
 * it as the update handler and, when the workflow has a configuration phase, as its panel
 * provider. Paths and entries are converted outward through the shared caches before each workflow
 * call, and returned entries are reverted inward. Options are wrapped in a new
 * UpdateConfigurationAdapter on each call.
 */
package talvatra;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.command.update.IUpdateWorkflow;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

class UpdateWorkflowPanel implements PanelProvider, UpdateHandler {
    private final IUpdateWorkflow workflow;
    private final WorkflowCaches caches;

    public UpdateWorkflowPanel(IUpdateWorkflow workflow, WorkflowCaches caches) {
        this.workflow = workflow;
        this.caches = caches;
    }

    public JComponent createPanel(Container parentComponent) {
        final JComponent component = workflow.createConfigurationComponent(parentComponent);
        // A null component from the workflow becomes an IllegalStateException here, not a null
        // passed to the caller.
        if (component == null) throw new IllegalStateException("@NotNull method must not return null");
        return component;
    }

    public JComponent getFocusComponent() {
        return workflow.getConfigurationFocusableComponent();
    }

    public void update(List/*<EntryPath>*/ paths, boolean recursive, UpdateOptions info) {
        // Internal paths are converted to API paths, and the options are wrapped so the workflow
        // can read and change them directly.
        workflow.initialize(caches.getSourceCache().convertAll(paths), recursive, new UpdateConfigurationAdapter(info));
    }

    public PanelProvider getPanel() {
        // Returning itself ties the panel and the handler to the same workflow, while null tells
        // callers there is nothing to configure.
        return workflow.hasConfigurationPhase() ? this : null;
    }

    /**
     * SneakyThrows lets CommandException leave this method without a throws clause.
     */
    @SneakyThrows
    public void setContext(UpdateOptions info) {
        try {
            // The workflow writes its dialog values into the options through the adapter. A
            // validation failure becomes a CommandException with the same component and message.
            workflow.getConfiguration(new UpdateConfigurationAdapter(info));
        } catch (DialogValidationFailedException ex) {
            //noinspection ConstantConditions
            throw new CommandException(ex.getComponent(), ex.getMessage());
        }
    }

    public Set/*<UpdateTarget>*/ collectPaths(Set/*<UpdateTarget>*/ entries, Repository repository, ISVNEventHandler eventHandler) {
        // Targets are converted to API entries and handed to the workflow with the repository and
        // event handler wrapped as clients. The entries it returns are reverted to targets.
        return caches.getEntryCache().revertAll(workflow.preCommand(caches.getEntryCache().convertAll(entries), new SvnClientsWrapper(repository, eventHandler)));
    }

    public void collectStatus(Map status, Repository repository, ISVNEventHandler eventHandler) {
        // Keys are converted from internal entry paths to API paths, and values are passed on
        // unchanged.
        final Map converted = new HashMap();
        for (Iterator iterator = status.keySet().iterator(); iterator.hasNext(); ) {
            final EntryPath entryPath = (EntryPath) iterator.next();
            converted.put(caches.getSourceCache().convert(entryPath), status.get(entryPath));
        }
        workflow.postCommand(converted, new SvnClientsWrapper(repository, eventHandler));
    }
}
