package talvatra;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A user command behind buttons and menu items: label, description, icon and, for toggles, the
 * selected state. It is enabled while it is available; subclasses add their own conditions by
 * overriding isAvailable and call refresh when one of them changes.
 */
public abstract class Task extends AbstractAction implements Refreshable {
    private static final Map<ActionEvent, Boolean> HANDLED_EVENTS = Collections.synchronizedMap(new WeakHashMap<ActionEvent, Boolean>());

    private boolean available = true;
    private boolean toggle;
    private boolean radioStyle;
    private boolean shownInPopup = true;

    protected Task() {
    }

    /**
     * Does the work of the command.
     */
    public abstract void run();

    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            if (e != null) {
                HANDLED_EVENTS.put(e, Boolean.TRUE);
            }
            run();
        }
    }

    /**
     * True when a command already ran for the event, so other listeners of the same source leave
     * it alone.
     */
    public static boolean isHandled(ActionEvent event) {
        return event != null && HANDLED_EVENTS.containsKey(event);
    }

    public String getLabel() {
        return (String) getValue(Action.NAME);
    }

    public void setLabel(String label) {
        putValue(Action.NAME, label);
    }

    /**
     * The description is shown as the tool tip.
     */
    public String getDescription() {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    public void setDescription(String description) {
        putValue(Action.SHORT_DESCRIPTION, description);
    }

    public Icon getIcon() {
        return (Icon) getValue(Action.SMALL_ICON);
    }

    public void setIcon(Icon icon) {
        putValue(Action.SMALL_ICON, icon);
    }

    /**
     * A toggle is shown as a check box item or toggle button and keeps a selected state.
     */
    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
        if (toggle && getValue(Action.SELECTED_KEY) == null) {
            putValue(Action.SELECTED_KEY, Boolean.FALSE);
        }
    }

    /**
     * A toggle in radio style is one of a group of which one is selected; menus show it as a
     * radio item.
     */
    public boolean isRadioStyle() {
        return radioStyle;
    }

    public void setRadioStyle(boolean radioStyle) {
        this.radioStyle = radioStyle;
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
    }

    public void setSelected(boolean selected) {
        putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
    }

    /**
     * Whether context menus list this command; menu bars always do.
     */
    public boolean isShownInPopup() {
        return shownInPopup;
    }

    public void setShownInPopup(boolean shownInPopup) {
        this.shownInPopup = shownInPopup;
    }

    public void setAvailable(boolean available) {
        this.available = available;
        refresh();
    }

    protected boolean isAvailable() {
        return available;
    }

    /**
     * Enables the command exactly when it is available.
     */
    public void refresh() {
        setEnabled(isAvailable());
    }
}
