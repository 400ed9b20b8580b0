package talvatra;

import java.util.Set;

import javax.swing.Icon;

/**
 * The actions a tool bar may offer, with the icon, label and description of each.
 */
interface ActionSource {
    /**
     * The actions in registration order; with iconsOnly only those that have an icon, which are
     * the ones a tool bar can show.
     */
    Set getActions(boolean iconsOnly);

    Icon getIcon(ActionModel action);

    String getLabel(ActionModel action);

    String getDescription(ActionModel action);
}
