package talvatra;

import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A panel of the project window that the docking panel shows as a frame or that sits in the
 * window's main area: its key, title and tab title, its content, the component shown in its
 * title bar and the components that take the focus in it. Title changes are told to listeners
 * as "title" and "tabTitle" property changes.
 */
public abstract class DockablePanel {
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private String key;
    private String title;
    private String tabTitle;
    private JComponent content;
    private JComponent frame;
    private Set titleComponents = Collections.emptySet();
    private Set filterComponents = Collections.emptySet();

    protected DockablePanel() {
    }

    protected DockablePanel(String key, String title) {
        this.key = key;
        this.title = title;
    }

    /**
     * Builds the content; called once by add.
     */
    protected abstract JComponent createContent(Container parent);

    /**
     * The component of the title bar, such as the panel's tool bar.
     */
    public abstract JComponent createTitleComponent(Container parent);

    /**
     * Builds the content under the given title and adds it to parent.
     */
    public JComponent add(String title, GridConstraints constraints, Container parent) {
        setTitle(title);
        JComponent component = getContent();
        if (parent != null) {
            ComponentFactory.addTo(component, parent);
        }
        return component;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        changes.firePropertyChange("title", old, title);
        if (tabTitle == null) {
            changes.firePropertyChange("tabTitle", old, title);
        }
    }

    /**
     * The title on the panel's tab; the title unless one was set.
     */
    public String getTabTitle() {
        return tabTitle != null ? tabTitle : title;
    }

    public void setTabTitle(String tabTitle) {
        String old = getTabTitle();
        this.tabTitle = tabTitle;
        changes.firePropertyChange("tabTitle", old, getTabTitle());
    }

    /**
     * The panel's content, built on first use.
     */
    public JComponent getContent() {
        if (content == null) {
            content = createContent(null);
        }
        return content;
    }

    protected void setContent(JComponent content) {
        this.content = content;
    }

    public void addListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    /**
     * The docking frame that shows the panel; null while it is not docked.
     */
    public JComponent getFrame() {
        return frame;
    }

    public void setFrame(JComponent frame) {
        this.frame = frame;
    }

    /**
     * The components that take the focus when the panel is activated, first one first.
     */
    public Set getTitleComponents() {
        return titleComponents;
    }

    public void setTitleComponents(Set titleComponents) {
        this.titleComponents = titleComponents != null ? titleComponents : Collections.emptySet();
    }

    public Set getFilterComponents() {
        return filterComponents;
    }

    public void setFilterComponents(Set filterComponents) {
        this.filterComponents = filterComponents != null ? filterComponents : Collections.emptySet();
    }
}
