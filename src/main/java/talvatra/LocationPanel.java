/*
 * Abstract base for form sections that pick a repository location and revision, with a listener
 * list for change notification. Subclasses implement the selection, revision and layout methods
 * and call fireChanged when their state changes. Listeners receive the panel itself as the event
 * source. getSelectionChecked wraps getSelection for callers that treat a failed selection as an
 * internal error.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Form section for selecting a repository path with revision support.
 */
public abstract class LocationPanel implements FormElement {
    private final ListenerList listeners = new ListenerList();

    public abstract RevisionLocation getSelection() throws CommandException;

    public abstract void setSelectedPath(@Nullable RepositoryUrl path, boolean keepRevision, boolean fireChange);

    public abstract void setSelection(RevisionLocation selection);

    public abstract void attachTo(ComponentBatch panel);

    public abstract JComponent buildComponent(GridConstraints sectionParams, GridConstraints rowParams, Container owner);

    public abstract Long getRevision();

    public abstract void setRevision(Long revision);

    public abstract RevisionValue getPegRevision();

    public abstract void setPegRevision(RevisionValue pegRevision);

    public abstract void setMenuItems(List menuItems);

    public abstract void traverse(ChangeRegistry registry, EntryHandler visitor);

    @NotNull
    public RevisionLocation getSelectionChecked() {
        RevisionLocation result;
        try {
            result = getSelection();
        } catch (CommandException e) {
            // Turns the checked CommandException into a ConsistencyException, so callers should
            // use this only where the selection is expected to resolve.
            throw new ConsistencyException(e);
        }

        return result;
    }

    protected LocationPanel() {
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    protected final void fireChanged() {
        // Passes this panel as the source; DelegatingListener and PanelChangeListener2 cast it
        // back to LocationPanel.
        listeners.fire(this);
    }
}
