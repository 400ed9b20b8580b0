package talvatra;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * A yes/no choice shown as two radio buttons under a title: the first option stands for "no", the
 * second for "yes" (the flag).
 */
public final class CheckBoxField2 extends ChangeSource {
    private final JComponent panel;
    private final JRadioButton offButton;
    private final JRadioButton onButton;

    private CheckBoxField2(String title, String offText, String onText, boolean flag, @NotNull Container parent) {
        panel = ComponentFactory.createPanel(parent);
        if (title != null) {
            panel.setBorder(BorderFactory.createTitledBorder(title));
        }
        offButton = new JRadioButton(offText);
        onButton = new JRadioButton(onText);
        ButtonGroup group = new ButtonGroup();
        group.add(offButton);
        group.add(onButton);
        panel.setLayout(new GridLayout(1, 2));
        panel.add(offButton);
        panel.add(onButton);
        setFlag(flag);
        ActionListener listener = new ChoiceListener(this);
        offButton.addActionListener(listener);
        onButton.addActionListener(listener);
    }

    public static CheckBoxField2 create(String title, String offText, String onText, boolean flag, @NotNull JComponent parent) {
        return new CheckBoxField2(title, offText, onText, flag, parent);
    }

    /**
     * The group of tracks the choice lines up with is kept by the caller's layout.
     */
    public static CheckBoxField2 create(String title, String offText, String onText, GridConstraints group, boolean flag,
                                        @NotNull JComponent parent) {
        return new CheckBoxField2(title, offText, onText, flag, parent);
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Puts the two options one below the other.
     */
    public void layoutComponents() {
        panel.setLayout(new GridLayout(2, 1));
        panel.revalidate();
    }

    /**
     * True when the second option is chosen.
     */
    public boolean isChecked() {
        return onButton.isSelected();
    }

    public void setFlag(boolean flag) {
        (flag ? onButton : offButton).setSelected(true);
        // As a click does, so that what is bound to the choice follows it.
        fireChange();
    }

    /**
     * Enables or disables one option: TRUE the second, FALSE the first.
     */
    public void setOptionEnabled(Boolean option, boolean enabled) {
        (Boolean.TRUE.equals(option) ? onButton : offButton).setEnabled(enabled && isEnabled());
    }

    public void addComponents(ComponentBatch batch) {
        batch.add(offButton);
        batch.add(onButton);
    }

    protected void updateEnabledState() {
        offButton.setEnabled(isEnabled());
        onButton.setEnabled(isEnabled());
    }

    /**
     * Reports a change of the choice.
     */
    private static final class ChoiceListener implements ActionListener {
        private final CheckBoxField2 owner;

        ChoiceListener(CheckBoxField2 owner) {
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e) {
            owner.fireChange();
        }
    }
}
