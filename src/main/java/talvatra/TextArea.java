/*
 * Multi-line text input made of a JTextArea wrapped in a ScrollPaneWrapper, with a context menu of
 * undo, cut, copy, paste and select all. Line wrap and word wrap are switched on the text area
 * itself, while a fixed size applies to the component returned by getComponent.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public class TextArea extends TextComponentBase {
    private final JTextArea textArea;
    private final JComponent component;

    public TextArea(String labelText, @NotNull Container parent) {
        super(labelText, parent);

        textArea = ComponentFactory.createTextArea();
        textArea.addFocusListener(TextSelection.focusListener());
        ContextMenuInstaller.install(textArea, this, false);

        // A null label text leaves the area without an attached label.
        if (labelText != null) {
            attachLabel(textArea);
        }

        // Replaces the pattern set by the base constructor, a space and a tab, with one that also
        // holds carriage return and newline.
        setPattern(" \t\r\n");

        component = new ScrollPaneWrapper(textArea, parent);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        // Returns the wrapper built in the constructor, not the text area.
        return component;
    }

    @Override
    @NotNull
    public JTextComponent getTextComponent() {
        return textArea;
    }

    @Override
    protected void buildContextMenu(PopupMenuBuilder builder) {
        builder.add(MenuItems.undo(textArea));
        builder.addSeparator();
        builder.add(MenuItems.cut(textArea));
        builder.add(MenuItems.copy(textArea));
        builder.add(MenuItems.paste(textArea));
        builder.addSeparator();
        builder.add(MenuItems.selectAll(textArea));
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

    public final void setLineWrap(boolean wrap) {
        textArea.setLineWrap(wrap);
    }

    public final void setWordWrap(boolean wrap) {
        textArea.setWrapStyleWord(wrap);
    }

    public final void setFixedSize(@NotNull Dimension size) {
        ComponentSizing.applyFixedSize(getComponent(), size);
    }
}
