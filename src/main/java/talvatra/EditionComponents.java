package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/** Factory for creating edition sensitive components. */
public final class EditionComponents
{
    /**
     * Prepends "(Pro) " to the specified string.
     *
     * @param string the string
     * @return  -- the formatted string
     */
    public static String withProPrefix(String string)
    {
        return "(Pro) " + string;
    }

    /**
     * Fixed at construction; components made later do not follow a change of edition.
     */
    private final boolean pro;

    public EditionComponents(EditionCheck editionCheck)
    {
        // The edition check is queried once, here.
        this(editionCheck.check());
    }

    public EditionComponents(boolean pro)
    {
        this.pro = pro;
    }

    /**
     * Tells if the current edition is Pro level or higher.
     *
     * @return true if Pro or Enterprise, false if Foundation
     */
    public boolean isPro()
    {
        return pro;
    }

    /** Modifies the given string according to the current edition. */
    public String titleFor(String string)
    {
        // Pro keeps the text as is; otherwise "Save" becomes "(Pro) Save".
        return pro ? string : withProPrefix(string);
    }

    /** Produces edition sensitive component - label. */
    public JLabel createLabel(String name, Container container)
    {
        JLabel label = FormLabel.createLabel(titleFor(name), container);
        // Below Pro the label shows the prefixed text but is disabled.
        label.setEnabled(pro);
        return label;
    }

    /** Produces edition sensitive component - combobox. */
    public ComboBoxField createComboBox(String label, Container container)
    {
        // The disabled variants ignore later enable calls, so shared code may enable any returned
        // component without checking the edition.
        if (pro)
            return new ComboBoxField(label, container);

        return new DisabledTextField(label, container);
    }

    /** Produces edition sensitive component - checkbox. */
    public CheckBoxField createCheckBox(String name, Container container)
    {
        if (pro)
            return new CheckBoxField(name, container);

        return new DisabledCheckBox(name, container);
    }

    /** Produces edition sensitive component - radio group. */
    public RadioGroup createRadioGroup(String name, @NotNull Container container)
    {
        if (pro)
            return RadioGroup.createHorizontal(name, container);

        // The replacement also disables every option added to it later.
        return new DisabledComboBox(name, container);
    }

    /** Produces edition sensitive component - radio button. */
    public RadioButton createRadioButton(String label, FieldContext parent, Container container)
    {
        if (pro)
            return new RadioButton(label, parent, container);

        return new DisabledSelector(label, parent, container);
    }

    /** Produces edition sensitive component - toggle button. */
    public ToggleField createToggle(Container container)
    {
        if (pro)
            return new ToggleField(container);

        return new DisabledToggle(container);
    }

    /** Produces edition sensitive component - colour chooser. */
    public ColorChooser createColorChooser(@NotNull Container container)
    {
        ColorChooser chooser = new ColorChooser(container);
        // Below Pro the colour is shown but cannot be changed.
        chooser.getComponent().setEnabled(pro);
        return chooser;
    }

    /** Produces edition sensitive component - button. */
    public JButton createButton(Task action, @NotNull Container container)
    {
        if (pro)
            return LabelledComponent.create(action, container);

        return new DisabledButton(action, container);
    }
}
