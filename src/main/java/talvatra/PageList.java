package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The pages of a wizard in the order they registered, which of them take part, the current one,
 * and each page's component, created in the card container on first use.
 */
final class PageList {
    private final List<WizardPage> pages = new ArrayList<WizardPage>();
    private final Set<WizardPage> excluded = new HashSet<WizardPage>();
    private final Map<WizardPage, JComponent> components = new HashMap<WizardPage, JComponent>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private ContainerBuilder cards;
    private WizardPage currentPage;

    void register(WizardPage page) {
        pages.add(page);
        fireChanged();
    }

    void setIncluded(WizardPage page, boolean included) {
        if (included) {
            excluded.remove(page);
        } else {
            excluded.add(page);
        }
        fireChanged();
    }

    boolean isIncluded(WizardPage page) {
        return !excluded.contains(page);
    }

    /**
     * The pages that take part, in order.
     */
    List<WizardPage> getPages() {
        List<WizardPage> result = new ArrayList<WizardPage>();
        for (WizardPage page : pages) {
            if (isIncluded(page)) {
                result.add(page);
            }
        }
        return result;
    }

    WizardPage getFirstPage() {
        List<WizardPage> included = getPages();
        return included.isEmpty() ? null : included.get(0);
    }

    WizardPage getNextPage(WizardPage page) {
        List<WizardPage> included = getPages();
        int index = included.indexOf(page);
        return index >= 0 && index + 1 < included.size() ? included.get(index + 1) : null;
    }

    WizardPage getPreviousPage(WizardPage page) {
        List<WizardPage> included = getPages();
        int index = included.indexOf(page);
        return index > 0 ? included.get(index - 1) : null;
    }

    /**
     * Before any page was shown, the first page counts as current.
     */
    WizardPage getCurrentPage() {
        return currentPage != null ? currentPage : getFirstPage();
    }

    void setCurrentPage(WizardPage page) {
        currentPage = page;
        fireChanged();
    }

    /**
     * Creates the component of every registered page in the card container, so a page's onShow
     * finds its fields.
     */
    void setCardContainer(ContainerBuilder cards) {
        this.cards = cards;
        for (WizardPage page : new ArrayList<WizardPage>(pages)) {
            getComponent(page);
        }
    }

    JComponent getComponent(WizardPage page) {
        JComponent component = components.get(page);
        if (component == null) {
            component = page.createComponent(cards);
            if (component.getParent() != cards) {
                cards.add(component);
            }
            components.put(page, component);
        }
        return component;
    }

    void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(event);
        }
    }
}
