/*
 * Supplies SVNKit clients to the plugin API from a Repository and an event handler. It creates
 * operation factories wired to that handler, a new CommitHandlerImpl per call, and closes the
 * repository on dispose.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.SvnClients;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.hooks.ISvnCommitHandler;

public class SvnClientsWrapper implements SvnClients {
	/**
	 * Converts an API-level SvnClients back to this class through ApiConverters; the cast throws
	 * ClassCastException if the converter yields another type.
	 */
	public static SvnClientsWrapper wrap(final SvnClients clients) {
		return (SvnClientsWrapper) ApiConverters.convert(clients,
				SvnClientsWrapper.class);
	}

	private final Repository factory;

	private final ISVNEventHandler eventHandler;

	public SvnClientsWrapper(final Repository factory,
			final ISVNEventHandler eventHandler) {
		this.factory = factory;
		this.eventHandler = eventHandler;
	}

	public ISvnCommitHandler getCommitHandler() {
		return new CommitHandlerImpl();
	}

	public SvnOperationFactory createOperationsFactory() {
		// Every call delegates to the repository with the same event handler.
		return this.factory.createOperationFactory(this.eventHandler);
	}

	public ISVNEventHandler getEventHandler() {
		return this.eventHandler;
	}

	public Repository getFactory() {
		return this.factory;
	}

	public void dispose() {
		this.factory.close();
	}
}
