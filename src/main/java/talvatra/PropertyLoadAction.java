/*
 * Reads the revision properties of the revisions selected in the property panel, in a background
 * job, and stores them in each revision's log entry so the property columns can show them. The
 * action is enabled only while the panel has a selection. Performing it submits a LoadJob through
 * the log model and passes the result to the job handler. The job opens one repository session,
 * fills a fresh PropertiesSink for each revision and replaces that entry's details. It then
 * schedules the model's display on the event thread.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Loads the revision properties of every revision of the log window from the repository and shows
 * them as extra columns of the revision table.
 */
final class PropertyLoadAction extends SelectionAction<LogSelection> {
    private final LogModel model;
    private final PropertyPanelController controller;
    private final ResultHandler2 jobs;
    private final ParentWindow parent;

    static PropertyLoadAction create(LogModel model, RevisionMenuController changedPaths, PropertyPanelController controller,
                                     ResultHandler2 jobs, ParentWindow parent) {
        return new PropertyLoadAction(model, controller, jobs, parent);
    }

    private PropertyLoadAction(LogModel model, PropertyPanelController controller, ResultHandler2 jobs, ParentWindow parent) {
        super(model);
        this.model = model;
        this.controller = controller;
        this.jobs = jobs;
        this.parent = parent;
    }

    protected boolean isApplicable(LogSelection selection) {
        return !controller.getSelectedItems().isEmpty();
    }

    protected void performOn(LogSelection selection) {
        // The job reads the panel's selection itself when it runs, so it loads the revisions
        // selected at that moment, not the selection passed here.
        jobs.handle(model.submit(new LoadJob(this, model.createRepository())));
    }

    /**
     * Reads the properties of each revision and stores them in its entry.
     */
    private static final class LoadJob extends SvnOperation {
        private final PropertyLoadAction owner;

        LoadJob(PropertyLoadAction owner, Repository2 repository) {
            super(repository, owner.parent);
            this.owner = owner;
        }

        protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
            List entries = owner.controller.getSelectedItems();
            final PropertiesModel properties = owner.controller.createPropertiesModel();
            properties.reset();
            SVNRepository session = null;
            for (ChangeIterator it = new ChangeIterator(entries, monitor); it.hasNext(); ) {
                // Cancellation is checked before each revision; revisions already handled keep
                // their new details.
                ProgressHelper.checkCancelled(cancel);
                LogEntry2 entry = (LogEntry2) it.next();
                // Entries without a revision are skipped and never cause a session to be opened.
                if (entry.getRevision() == null) {
                    continue;
                }
                // The session is opened once, from the first entry that has a revision, and reused
                // for all later ones; if no entry has a revision, no session is opened and only
                // the display is scheduled.
                if (session == null) {
                    session = repository.openRepository(entry.getRevision(), true);
                }
                long revision = entry.getRevisionInfo().getRevision();
                it.setStatus("Loading properties of revision " + revision);
                SVNProperties values = session.getRevisionProperties(revision, null);
                EntryDetails details = entry.getDetails();
                // Each revision gets a fresh Properties, so values from one revision never carry
                // over into the next.
                Properties loaded = new Properties();
                PropertiesSink sink = new PropertiesSink(loaded);
                for (Iterator names = values.nameSet().iterator(); names.hasNext(); ) {
                    String name = (String) names.next();
                    SVNPropertyValue value = values.getSVNPropertyValue(name);
                    // The properties model decides, for each property, what is written to the
                    // sink.
                    properties.applyProperty(sink, name, value);
                }
                // Author, date and message are copied from the old details; only the property set
                // is replaced.
                entry.setDetails(new EntryDetails(loaded, details.getAuthor(), details.getDate(), details.getMessage()));
            }
            // Scheduled once, after every revision is processed, because the display must run on
            // the event thread.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    properties.showProperties(owner.parent);
                }
            });
        }
    }

    /**
     * The loaded properties of one revision as the property columns store them.
     */
    private static final class PropertiesSink implements ValueSink {
        private final Properties properties;

        PropertiesSink(Properties properties) {
            this.properties = properties;
        }

        public Object get(String name) {
            return properties.get(name);
        }

        public void put(String name, Object value) {
            // Properties is a Hashtable and rejects null values, so a null from a column removes
            // the name instead.
            if (value == null) {
                properties.remove(name);
            } else {
                properties.put(name, value);
            }
        }
    }
}
