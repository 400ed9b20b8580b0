/*
 * A dialog that edits a TagBranchLayout in place. The constructor settles which layout and root to
 * show. createComponent fills the fields from the layout and picks either the layout option or the
 * no-layout option. accept writes the fields back before closing. After isValid has shown the
 * dialog through confirm, getLayout gives the edited layout and shouldStore tells whether the
 * make-default box was ticked.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * Lets the user check and edit the tag-branch layout of a repository location: the project root,
 * the trunk path and the branch and tag patterns, or no layout at all. The edited values go into
 * the given layout when the user confirms.
 */
final class LayoutCheckResult extends BaseDialog {
    /**
     * Edited in place by accept; when the caller passes null, this is a fresh default layout for
     * rootUrl instead.
     */
    private final TagBranchLayout layout;
    private RadioButton useLayoutOption;
    private RadioButton noLayoutOption;
    private TextField rootField;
    private TextField trunkField;
    private TextField branchesField;
    private TextField tagsField;
    private CheckBoxField makeDefaultBox;
    /**
     * Set only in accept, so it stays false unless accept gets past the root check.
     */
    private boolean store;

    LayoutCheckResult(TagBranchLayout layout, RepositoryUrl rootUrl, RepositoryUrl location, boolean interactive,
                      Object layoutSettings, @NotNull ParentWindow parent) {
        super(0, LayoutTexts.getConfigureHint(), LayoutTexts.getConfigureDescription(), parent);
        this.layout = layout != null ? layout : TagBranchLayout.createDefault(rootUrl);
        // A layout without a root takes the repository root, or the location when that root is
        // unknown, so the root field has a URL to show.
        if (this.layout.getRoot() == null) {
            this.layout.setRoot(rootUrl != null ? rootUrl : location);
        }
        setTitle(LayoutTexts.getConfigureLayoutTitle());
    }

    /**
     * The user confirms or edits the layout: both Configure Tag/Branch Layout and a layout that
     * does not match the selection show it.
     */
    boolean isValid() {
        // The result of confirm, which shows the dialog; shouldStore and getLayout are meant to be
        // read after it returns.
        return confirm();
    }

    /**
     * Whether the user chose to make the layout the default.
     */
    boolean shouldStore() {
        return store;
    }

    TagBranchLayout getLayout() {
        return layout;
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        FieldContext group = new FieldContext();
        // Both radio buttons share one group, so choosing one clears the other.
        useLayoutOption = new RadioButton(LayoutTexts.getUseLayoutLabel(), group, panel);
        noLayoutOption = new RadioButton(LayoutTexts.getNoLayoutLabel(), group, panel);
        rootField = TextField.createLeft(LayoutTexts.getProjectRootLabel() + ":", panel);
        trunkField = TextField.createLeft(LayoutTexts.getTrunkLabel() + ":", panel);
        branchesField = TextField.createLeft(LayoutTexts.getBranchesLabel() + ":", panel);
        tagsField = TextField.createLeft(LayoutTexts.getTagsLabel() + ":", panel);
        makeDefaultBox = new CheckBoxField(LayoutTexts.getMakeDefaultLabel(), panel);
        // The root note and the patterns note share one component, separated by a line break.
        JComponent notes = ComboBox.create(LayoutTexts.getRootNote() + "\n" + LayoutTexts.getPatternsNote(), null, 400, panel);

        rootField.setColumns2(40);
        // A missing root or trunk gives empty text, so the field stays blank rather than showing
        // null.
        rootField.setText(layout.getRoot() != null ? layout.getRoot().toString() : "");
        trunkField.setText(layout.getTrunkPath() != null ? layout.getTrunkPath().getRelativePath() : "");
        branchesField.setText(join(layout.getBranchPathPatterns()));
        tagsField.setText(join(layout.getTagPathPatterns()));
        // The layout option is chosen for a complete layout or for any layout with a trunk; a
        // layout with neither starts on the no-layout option.
        if (layout.isComplete() || layout.getTrunkPath() != null) {
            useLayoutOption.select();
        } else {
            noLayoutOption.select();
        }
        // Binds the enabled state of the trunk, branches and tags fields to the layout option; the
        // root field is not bound and stays editable in both cases.
        EnablementBinding.bindOne(useLayoutOption, EnablementBinding.enabledTarget(trunkField),
                EnablementBinding.enabledTarget(branchesField), EnablementBinding.enabledTarget(tagsField));

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn(20);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        for (int row = 0; row < 9; row++) {
            grid.addRow();
        }
        grid.add(rootField.getLabel(), 1, 0, 1, 2, true, false, false, false);
        grid.add(rootField.getComponent(), 1, 3, true, false, true, false);
        grid.add(useLayoutOption.getComponent(), 2, 0, 1, 4, true, false, true, false);
        grid.add(trunkField.getLabel(), 3, 1, true, false, false, false);
        grid.add(trunkField.getComponent(), 3, 3, true, false, true, false);
        grid.add(branchesField.getLabel(), 4, 1, true, false, false, false);
        grid.add(branchesField.getComponent(), 4, 3, true, false, true, false);
        grid.add(tagsField.getLabel(), 5, 1, true, false, false, false);
        grid.add(tagsField.getComponent(), 5, 3, true, false, true, false);
        grid.add(notes, 6, 1, 1, 3, true, false, true, false);
        grid.add(noLayoutOption.getComponent(), 7, 0, 1, 4, true, false, true, false);
        grid.add(makeDefaultBox.getComponent(), 8, 0, 1, 4, true, false, true, false);
        return panel;
    }

    @Override
    protected void accept() {
        try {
            // The root is parsed first: an invalid URL shows an error and returns without
            // super.accept, before anything else in the layout has changed.
            String root = rootField.getValue();
            // A null value leaves the current root as it was.
            if (root != null) {
                layout.setRoot(RepositoryUrl.parse(root));
            }
        } catch (SVNException e) {
            Dialogs.showError(getTitle(), "The project root is not a valid URL.", e.getMessage(), false, getParentWindow());
            return;
        }
        // Without the layout option, the trunk is cleared and both pattern lists are emptied,
        // which is how the layout records that there is none.
        if (useLayoutOption.isSelected()) {
            String trunk = trunkField.getValue();
            // A null trunk value clears the trunk path.
            layout.setTrunkPath(trunk != null ? ModelPath.parse(trunk) : null);
            layout.setBranchPathPatterns(split(branchesField.getValue()));
            layout.setTagPathPatterns(split(tagsField.getValue()));
        } else {
            layout.setTrunkPath(null);
            layout.setBranchPathPatterns(new ArrayList());
            layout.setTagPathPatterns(new ArrayList());
        }
        // Read only after the layout has been written, so a failed root parse leaves store
        // untouched.
        store = makeDefaultBox.isChecked();
        super.accept();
    }

    private static String join(List patterns) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = patterns.iterator(); it.hasNext();) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(it.next());
        }
        return text.toString();
    }

    /**
     * The reverse of join: each comma-separated piece is trimmed, empty pieces are dropped, and
     * the rest become RepositoryPath values. So " a, ,b " gives the two paths a and b, and null
     * gives an empty list.
     */
    private static List split(String text) {
        List patterns = new ArrayList();
        if (text != null) {
            for (StringTokenizer tokens = new StringTokenizer(text, ","); tokens.hasMoreTokens();) {
                String pattern = tokens.nextToken().trim();
                if (pattern.length() > 0) {
                    patterns.add(RepositoryPath.of(pattern));
                }
            }
        }
        return patterns;
    }
}
