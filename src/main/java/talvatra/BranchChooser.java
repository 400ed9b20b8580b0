package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog that picks a branch or tag of the layout that a URL belongs to, in the branch/tag
 * browser.
 */
final class BranchChooser extends Dialog {
    private final BranchTagBrowser browser;

    BranchChooser(RepositoryUrl url, String title, TagBranchFilter filter, BranchViewContext context, ParentWindow parent) {
        super(0x20 | 0x40 | 0x800 | 0x10000, parent);
        setTitle(title != null ? title : "Select Branch or Tag");
        browser = new BranchTagBrowser(url, getTitle(), false, context, filter, parent);
    }

    @Override
    protected JComponent createComponent(@NotNull Container parent) {
        return browser.createComponent(parent);
    }

    /**
     * The chosen branch or tag with the revision it is still present in; null when none is
     * selected.
     */
    OptionWithRevision getSelectedOption() {
        return browser.hasSelection() ? browser.getSelectedItem() : null;
    }
}
