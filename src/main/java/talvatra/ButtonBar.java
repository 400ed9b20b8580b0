/*
 * Owns the wizard's four navigation tasks and the buttons built for them. Each setter stores one
 * flag and calls updateButtons only when the value changes. updateButtons derives every task's
 * availability from the combined flags and then picks the root pane's default button. createPanel
 * must run before updateDefaultButton or getDefaultButton can return a button, because the button
 * fields stay null until then.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonBar
{
    @NotNull
    private final Task backAction;
    @NotNull
    private final Task nextAction;
    @NotNull
    private final Task finishAction;
    @NotNull
    private final Task helpAction;
    /**
     * These flags are combined in updateButtons. With these initial values it would make Back,
     * Finish and Help available but not Next, since lastPage starts true.
     */
    private boolean active = true;
    private boolean backAllowed = true;
    private boolean lastPage = true;
    private boolean nextAllowed = true;
    private boolean finishAllowed = true;
    private boolean enabled;
    @Nullable
    private JButton defaultButton;
    @Nullable
    private JButton backButton;
    @Nullable
    private JButton nextButton;

    /**
     * Initializes a new instance of {@code ButtonBar}.
     *
     * @param backAction the back action
     * @param nextAction the next action
     * @param finishAction the finish action
     * @param helpAction   the help action
     */
    public ButtonBar(@NotNull Task backAction, @NotNull Task nextAction, @NotNull Task finishAction, @NotNull Task helpAction)
    {
        this.enabled = true;
        this.backAction = backAction;
        this.nextAction = nextAction;
        this.finishAction = finishAction;
        this.helpAction = helpAction;
    }

    @NotNull
    public Task getNextAction()
    {
        return nextAction;
    }

    @NotNull
    public Task getFinishAction()
    {
        Task action = finishAction;
        return action;
    }

    @NotNull
    public Task getHelpAction()
    {
        Task action = helpAction;
        return action;
    }

    public void setActive(boolean newValue)
    {
        if (active == newValue)
            return;
        active = newValue;

        updateButtons();
    }

    public void setBackAllowed(boolean newValue)
    {
        if (backAllowed == newValue)
            return;
        backAllowed = newValue;

        updateButtons();
    }

    public void setLastPage(boolean newValue)
    {
        if (lastPage == newValue)
            return;
        lastPage = newValue;

        updateButtons();
    }

    public void setEnabled(boolean newValue)
    {
        if (enabled == newValue)
            return;
        enabled = newValue;

        updateButtons();
    }

    /**
     * Decides by task state, not button state. A set defaultButton wins. Otherwise it returns the
     * button stored in nextButton when the finish task is enabled, then the one stored in
     * backButton when the next task is enabled, and null when neither is.
     */
    public JButton getDefaultButton()
    {
        if (defaultButton != null)
            return defaultButton;
        if (finishAction.isEnabled())
            return nextButton;
        if (nextAction.isEnabled())
            return backButton;
        return null;
    }

    @NotNull
    public JComponent createPanel(@NotNull JComponent owner)
    {
        ButtonPanelBuilder builder = new ButtonPanelBuilder(owner);
        builder.addButton(backAction, ButtonPosition.TRAILING);
        // The button returned for the next task is kept in backButton and the one for the finish
        // task in nextButton; getDefaultButton and updateDefaultButton read these fields.
        backButton = builder.addButton(nextAction, ButtonPosition.TRAILING);
        nextButton = builder.addButton(finishAction, ButtonPosition.TRAILING);
        builder.addButton(helpAction, ButtonPosition.LEADING);
        JComponent panel = builder.build();
        return panel;
    }

    public void updateDefaultButton()
    {
        // Before createPanel, or while the bar is not yet inside a window, there is no root pane,
        // so nothing is changed.
        JRootPane pane = nextButton == null ? null : nextButton.getRootPane();
        if (pane == null)
            return;

        if (defaultButton != null)
            pane.setDefaultButton(defaultButton);
        else if (nextButton.isEnabled())
            pane.setDefaultButton(nextButton);
        else if (backButton.isEnabled())
            pane.setDefaultButton(backButton);
        else
            pane.setDefaultButton(null);
    }

    private void updateButtons()
    {
        // Example: if the bar is active, Back is allowed, enabled is true and lastPage is false,
        // Back, Next and Help are available and Finish is not. With lastPage true, Next and Finish
        // swap.
        backAction.setAvailable(active & backAllowed);
        nextAction.setAvailable(active & nextAllowed & enabled & !lastPage);
        finishAction.setAvailable(active & finishAllowed & enabled & lastPage);
        helpAction.setAvailable(active);

        // Runs last so the default button is chosen after all four tasks have their new
        // availability.
        updateDefaultButton();
    }
}
