/*
 * Edits a repository location as one text field holding the URL and, where allowed, a peg
 * revision. getSelection parses and checks the text, and validate reuses it so the page shows the
 * same messages. Edits and setRevision notify listeners through fireChanged. The revision is kept
 * apart from the text, while the peg is read back from it. buildComponent creates the field, so it
 * must run before any other method.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;

/**
 * A location given as a repository URL typed into a field, optionally with a peg revision after
 * "@" ("http://host/repo/trunk@42"); the revision is kept beside it.
 */
final class UrlLocationPanel extends LocationPanel implements ChangeListener3 {
    private final String label;
    private final ParentWindow parent;
    private final OperationContext operationContext;
    private final boolean pegSupported;
    private TextField urlField;
    private Long revision;

    UrlLocationPanel(String label, ParentWindow parent, OperationContext operationContext, boolean pegSupported) {
        this.label = label;
        this.parent = parent;
        this.operationContext = operationContext;
        this.pegSupported = pegSupported;
    }

    @NotNull
    @Override
    public RevisionLocation getSelection() throws CommandException {
        // Fails first on a null value, then, where pegs are off, on any text carrying one, before
        // the URL is parsed.
        String text = urlField.getValue();
        if (text == null) {
            throw new CommandException(urlField, "Please enter a repository URL.");
        }
        if (!pegSupported && RepositoryPathField.hasPegRevision(text)) {
            throw new CommandException(urlField, "Peg-revisions are not allowed in this context.");
        }
        // For the class comment's example, pathOf yields the URL part and the peg after "@"
        // supplies the location's revision.
        RevisionValue peg = pegSupported ? RevisionValue.parse(text) : null;
        try {
            RepositoryUrl url = RepositoryUrl.parse(RevisionValue.pathOf(text));
            return RevisionLocation.of(url, RevisionValue.toNumber(peg, null));
        } catch (SVNException e) {
            // A malformed URL surfaces as a CommandException tied to the field, keeping the
            // library's message as detail.
            throw new CommandException(urlField, "Please enter a valid repository URL.", e.getMessage());
        }
    }

    /**
     * Shows the URL; with keepRevision the peg revision of the field stays.
     */
    @Override
    public void setSelectedPath(@Nullable RepositoryUrl path, boolean keepRevision, boolean fireChange) {
        // The peg is read from the current text before it is overwritten, so keepRevision carries
        // it onto the new URL.
        RevisionValue peg = keepRevision ? getPegRevision() : null;
        urlField.setText(path != null ? RevisionValue.appendPeg(path.asString(), peg) : null);
        if (fireChange) {
            fireChanged();
        }
    }

    @Override
    public void setSelection(RevisionLocation selection) {
        // Unlike setSelectedPath this fires no change; the selection's revision is shown as a peg
        // only where pegs are supported, and a null URL clears the field.
        RevisionValue peg = pegSupported && selection.getRevision() != null
                            ? RevisionValue.ofRevision(selection.getRevision().longValue()) : null;
        urlField.setText(selection.getUrl() != null ? RevisionValue.appendPeg(selection.getUrl().asString(), peg) : null);
    }

    @Override
    public void attachTo(ComponentBatch panel) {
        urlField.addComponents(panel);
    }

    @Override
    public JComponent buildComponent(GridConstraints sectionParams, GridConstraints rowParams, Container owner) {
        JComponent panel = ComponentFactory.createPanel(owner);
        urlField = TextField.createLeft(label, panel);
        urlField.setColumns2(30);
        urlField.addChangeListener(this);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addRow();
        // With a label: label, gap, then the field in the filling column; without one the field
        // fills the only column.
        if (urlField.getLabel() != null) {
            layout.addColumn();
            layout.addGapColumn();
            layout.addFillColumn();
            layout.add(urlField.getLabel(), 0, 0);
            layout.add(urlField.getComponent(), 0, 2);
        } else {
            layout.addFillColumn();
            layout.add(urlField.getComponent(), 0, 0);
        }
        return panel;
    }

    @Override
    public Long getRevision() {
        return revision;
    }

    @Override
    public void setRevision(Long revision) {
        // This revision is separate from the peg in the text and is not written into it.
        this.revision = revision;
        fireChanged();
    }

    @Override
    public RevisionValue getPegRevision() {
        return pegSupported ? RevisionValue.parse(urlField.getValue()) : null;
    }

    @Override
    public void setPegRevision(RevisionValue pegRevision) {
        String text = urlField.getValue();
        // Replaces only the peg: the URL part is kept, and a null field stays null.
        urlField.setText(text != null ? RevisionValue.appendPeg(RevisionValue.pathOf(text), pegRevision) : null);
    }

    /**
     * The plain URL field offers no history menu.
     */
    @Override
    public void setMenuItems(List menuItems) {
    }

    @Override
    public void traverse(ChangeRegistry registry, EntryHandler handler) {
        registry.registerElement(urlField, this);
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException {
        // Only the URL field is checked; the CommandException's message becomes the validation
        // message.
        if (source == urlField) {
            try {
                getSelection();
            } catch (CommandException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }

    public void valueChanged(@NotNull ChangeSource source) {
        fireChanged();
    }
}
