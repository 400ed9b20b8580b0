package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A settings dialog of pages in a tree. Subclasses add their pages and move values between the
 * pages and the edited settings object; OK writes the pages back into that object.
 */
abstract class PageDialog extends TreePageDialog {
    private final Registry registry;
    private Copyable settings;

    protected PageDialog(int flags, String title, Registry registry, @NotNull ParentWindow parent) {
        super(flags, parent);
        this.registry = registry;
        setTitle(title);
    }

    /**
     * Adds the pages, with {@link #addPage}, while the content is built.
     */
    protected abstract void layoutContent(@NotNull Container parent);

    /**
     * Fills the pages from the settings.
     */
    protected abstract void load(Copyable settings);

    /**
     * Writes the pages into the settings; a page with invalid input throws.
     */
    protected abstract void save(Copyable settings) throws CommandException;

    /**
     * Adds the page below parent (top level for null) and returns its node.
     */
    public PageNode addPage(@NotNull PageContent page, PageNode parent, @NotNull Container owner) {
        return addPageFrom(page, parent, owner);
    }

    @Override
    protected final void fillPageCards(@NotNull Container panel) {
        layoutContent(panel);
    }

    @NotNull
    @Override
    protected final JComponent createComponent(@NotNull Container parent) {
        JComponent component = createPanel(parent);
        afterInit();
        return component;
    }

    /**
     * The page tree beside the page cards; subclasses may put more around it.
     */
    @NotNull
    protected JComponent createPanel(@NotNull Container parent) {
        return super.createComponent(parent);
    }

    /**
     * Called once the content is built.
     */
    protected void afterInit() {
    }

    /**
     * OK is offered once there are settings to write into.
     */
    protected void updateButtons() {
        getOkAction().setAvailable(settings != null);
    }

    /**
     * Sets the settings object the pages edit and fills the pages from it.
     */
    protected void setContent(Copyable settings) {
        this.settings = settings;
        load(settings);
        updateButtons();
    }

    /**
     * The pages are first written into a copy, so that a page with invalid input leaves the
     * settings as they were; the dialog then stays open on that input.
     */
    @Override
    protected void accept() {
        if (settings != null) {
            try {
                save(Copier.copy(settings, registry));
                save(settings);
            } catch (CommandException e) {
                Dialogs.showError(getTitle(), e.getMessage(), e.getHint(), false, getParentWindow());
                if (e.getComponent() instanceof Component) {
                    ((Component) e.getComponent()).requestFocusInWindow();
                }
                return;
            }
        }
        super.accept();
    }
}
