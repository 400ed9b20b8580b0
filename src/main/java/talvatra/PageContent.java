package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A content page.
 */
public interface PageContent
{
    /**
     * Returns the title of the page.
     *
     * @return the title of the page.
     */
    @NotNull
    String getTitle();

    /**
     * Creates the component for this page.
     *
     * @param owner the owner container to use
     * @return the component for this page.
     */
    @NotNull
    JComponent createComponent(@NotNull Container owner);
}
