package talvatra;

import javax.swing.JComponent;

/**
 * Where a component's key binding applies.
 */
enum FocusScope {
    /** While the component (such as a tree) or one of its children has the focus. */
    TREE(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    private final int condition;

    FocusScope(int condition) {
        this.condition = condition;
    }

    /**
     * The JComponent input map condition.
     */
    int getCondition() {
        return condition;
    }
}
