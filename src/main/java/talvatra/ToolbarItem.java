package talvatra;

import javax.swing.Icon;

/**
 * One entry of the tool bar editor: an action with its icon, label and description, or a fixed or
 * stretching separator (no action). Actions are equal by action; each separator is only equal to
 * itself, so a tool bar can hold several.
 */
final class ToolbarItem {
    final ActionModel action;
    final Icon icon;
    final String label;
    final String description;
    final boolean stretching;

    ToolbarItem(ActionModel action, Icon icon, String label, String description, boolean stretching) {
        this.action = action;
        this.icon = icon;
        this.label = label;
        this.description = description;
        this.stretching = stretching;
    }

    public boolean isSeparator() {
        return action == null;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ToolbarItem) || isSeparator()) {
            return false;
        }
        ToolbarItem other = (ToolbarItem) object;
        return action.equals(other.action);
    }

    @Override
    public int hashCode() {
        return isSeparator() ? System.identityHashCode(this) : action.hashCode();
    }

    @Override
    public String toString() {
        return label != null ? label : description;
    }
}
