/*
 * Presents an internal UpdateHandler as the API update workflow. Each call converts its arguments
 * inward: API paths and entries are reverted through the shared caches, configurations are
 * unwrapped to UpdateOptions, and clients are split into a factory and an event handler. Results
 * are then converted back outward. Both configuration component methods need the handler to supply
 * a panel. A CommandException during getConfiguration is replaced by the exception that
 * ApiConverters builds.
 */
package talvatra;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.command.SvnClients;
import com.miratra.openapi.talvatra.command.update.IUpdateWorkflow;
import com.miratra.openapi.talvatra.command.update.UpdateConfiguration;
import com.miratra.openapi.talvatra.file.Path;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

final class UpdateWorkflowAdapter implements IUpdateWorkflow {
    private final UpdateHandler handler;
    private final WorkflowCaches caches;

    public UpdateWorkflowAdapter(UpdateHandler handler, WorkflowCaches caches) {
        this.handler = handler;
        this.caches = caches;
    }

    public void initialize(Set/*<Path>*/ paths, boolean recursive, UpdateConfiguration config) {
        // API paths are reverted to internal paths and copied into an ArrayList, since the handler
        // takes a list.
        handler.update(new ArrayList(caches.getSourceCache().revertAll(paths)), recursive, UpdateConfigurationAdapter.unwrap(config));
    }

    public boolean hasConfigurationPhase() {
        // A null panel means the handler has no configuration phase.
        return handler.getPanel() != null;
    }

    public JComponent createConfigurationComponent(Container parentComponent) {
        // Assert.check guards against a null panel, so this needs hasConfigurationPhase to be
        // true.
        return ((PanelProvider) Assert.check(handler.getPanel())).createPanel(parentComponent);
    }

    public JComponent getConfigurationFocusableComponent() {
        // Guarded the same way as createConfigurationComponent and needs a panel for the same
        // reason.
        return ((PanelProvider) Assert.check(handler.getPanel())).getFocusComponent();
    }

    public void getConfiguration(UpdateConfiguration config) throws DialogValidationFailedException {
        try {
            // setContext fills the unwrapped options. On a CommandException, the exception built
            // by ApiConverters.toException is thrown instead.
            handler.setContext(UpdateConfigurationAdapter.unwrap(config));
        } catch (CommandException ex) {
            throw ApiConverters.toException(ex);
        }
    }

    public Set/*<UpdateEntry>*/ preCommand(Set/*<UpdateEntry>*/ entries, SvnClients clients) {
        // The wrapper supplies the factory and event handler that the handler takes in place of
        // the API clients.
        final SvnClientsWrapper clientsWrapper = SvnClientsWrapper.wrap(clients);
        // Entries are reverted to UpdateTargets, passed to the handler's collectPaths, and the
        // returned targets are converted back to entries through the same entry cache.
        return caches.getEntryCache().convertAll(handler.collectPaths(caches.getEntryCache().revertAll(entries), clientsWrapper.getFactory(), clientsWrapper.getEventHandler()));
    }

    public void postCommand(Map stats, SvnClients clients) {
        // Keys are mapped from API paths back to internal paths, and values are copied unchanged.
        final Map update = new HashMap();
        for (Iterator iterator = stats.keySet().iterator(); iterator.hasNext(); ) {
            final Path path = (Path) iterator.next();
            update.put(caches.getSourceCache().revert(path), stats.get(path));
        }
        final SvnClientsWrapper clientsWrapper = SvnClientsWrapper.wrap(clients);
        handler.collectStatus(update, clientsWrapper.getFactory(), clientsWrapper.getEventHandler());
    }
}
