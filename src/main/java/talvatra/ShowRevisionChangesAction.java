/*
 * Revisions whose log entry is present pass accepts; handle then lists that entry's changed paths,
 * one per line, in a message dialog labelled by the formatter.
 */
package talvatra;

import java.util.Iterator;

/**
 * Shows what the selected revision of the annotate window changed: its log message and the
 * paths it touched.
 */
final class ShowRevisionChangesAction extends SingleRevisionAction {
    private final AnnotationFormatter formatter;
    private final LogSession session;
    private final ParentWindow owner;

    ShowRevisionChangesAction(AnnotateSelectionModel selection, AnnotationFormatter formatter, LogSession session, ParentWindow owner) {
        super(selection);
        this.formatter = formatter;
        this.session = session;
        this.owner = owner;
    }

    protected boolean accepts(AnnotatedRevision revision) {
        // Revisions without log info are not offered, since handle reads the entry without a null
        // check.
        return revision.getRevisionInfo() != null;
    }

    protected void handle(AnnotatedRevision revision) {
        RawLogEntry entry = revision.getRevisionInfo();
        StringBuilder paths = new StringBuilder();
        for (Iterator i = entry.getChangedPaths().iterator(); i.hasNext(); ) {
            ChangedPath path = (ChangedPath) i.next();
            // Each line is the path's kind, two spaces and its display URL; a revision with no
            // changed paths gives an empty message body.
            paths.append(path.getKind()).append("  ").append(path.getUrl().toDisplayString()).append('\n');
        }
        Dialogs.showMessage(AnnotateResources.getName(), formatter.formatLabel(revision), paths.toString(), false, owner);
    }
}
