package talvatra;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that shows one of its children at a time, like a stack of cards. Children are added as
 * to any container; the first one is shown first.
 */
public final class ContainerBuilder extends JPanel {
    private final CardLayout cards = new CardLayout();
    private final List cardListeners = new ArrayList();
    private JComponent current;

    public ContainerBuilder(Container parent) {
        setLayout(cards);
        setOpaque(false);
        if (parent != null) {
            parent.add(this);
        }
    }

    @Override
    protected void addImpl(Component component, Object constraints, int index) {
        String name = cardName(component);
        super.addImpl(component, name, index);
        if (current == null && component instanceof JComponent) {
            current = (JComponent) component;
        }
    }

    /**
     * Shows the given child.
     */
    public void setCurrent(JComponent card) {
        cards.show(this, cardName(card));
        current = card;
        for (Object listener : new ArrayList(cardListeners)) {
            ((CardListener) listener).cardShown(card);
        }
    }

    /**
     * The listener is told of every card shown from now on.
     */
    public void addCardListener(CardListener listener) {
        cardListeners.add(listener);
    }

    public void show(JComponent card) {
        setCurrent(card);
    }

    public JComponent getCurrent() {
        return current;
    }

    private static String cardName(Component component) {
        return "card" + System.identityHashCode(component);
    }
}
