/*
 * Adds to the labelled text field a non-focusable button that pops up a menu supplied by the
 * caller. The button exists only once createComponent has run, so setContextMenu,
 * updateEnabledState and addComponents each check for it first. The button is enabled only while a
 * menu is set and the field is enabled.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled text field with a button beside it that opens a menu, e.g. of values to insert.
 */
final class MenuButtonTextField extends TextField {
    private final String buttonText;
    private JPopupMenu menu;
    private JButton menuButton;

    MenuButtonTextField(String label, String buttonText, @NotNull Container parent) {
        super(label, false, parent);
        this.buttonText = buttonText;
    }

    /**
     * The menu the button opens; null disables the button.
     */
    void setContextMenu(JPopupMenu menu) {
        this.menu = menu;
        if (menuButton != null) {
            // Before createComponent has run, the menu is only stored, and createComponent enables
            // the button from it.
            menuButton.setEnabled(menu != null && isEnabled());
        }
    }

    void setValue(String value) {
        setText(value);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JComponent textField = super.createComponent(panel);
        menuButton = ComponentFactory.addTo(new JButton(buttonText), panel);
        // Only the menu is checked here; updateEnabledState also takes the field's own enabled
        // state into account.
        menuButton.setEnabled(menu != null);
        // The field keeps the focus, so a value inserted from the menu lands in it.
        menuButton.setFocusable(false);
        menuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (menu != null) {
                    // Opens the menu just below the button, aligned with its left edge.
                    menu.show(menuButton, 0, menuButton.getHeight());
                }
            }
        });
        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addFillColumn();
        grid.addGapColumn();
        grid.addColumn();
        grid.addRow();
        // Column 0 is the fill column, so the field takes the spare width, and the button sits in
        // column 2 after the gap.
        grid.add(textField, 0, 0, true, false, true, false);
        grid.add(menuButton, 0, 2, false, false, false, false);
        return panel;
    }

    @Override
    protected void updateEnabledState() {
        super.updateEnabledState();
        if (menuButton != null) {
            menuButton.setEnabled(menu != null && isEnabled());
        }
    }

    @Override
    public void addComponents(ComponentBatch batch) {
        super.addComponents(batch);
        if (menuButton != null) {
            batch.add(menuButton);
        }
    }
}
