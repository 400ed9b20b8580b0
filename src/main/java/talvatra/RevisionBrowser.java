/*
 * Model behind revision chooser fields. Each answering get call opens a RevisionBrowseDialog at
 * the target's current location and keeps what the user confirmed. createRangeBrowser sets
 * pegMode, which becomes the dialog's range mode and allows only getRevisionRanges.
 * createRevisionBrowser allows only getRevisionNumber and getSelectedPath, and assertions enforce
 * both limits. The createPegPanel overloads wrap a non-range browser in a linked RevisionChooser.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public final class RevisionBrowser implements RevisionModel {
    /**
     * Tasks from addMenuItem; the same list is handed to every dialog for its Options menu.
     */
    private final List entries = new ArrayList<>();
    private final RevisionTarget target;
    private final RepositoryCache options;
    private final ParentWindow owner;
    private final RevisionPickListener pickListener;
    /**
     * True for range browsers; it is passed to the dialog as its range mode.
     */
    private final boolean pegMode;

    /**
     * Non-null only while browse is running, so refresh can only reach an open dialog.
     */
    private RevisionBrowseDialog dialog;

    private String selectedPath;
    private String revisionRanges;
    private Long revisionNumber;
    /**
     * It holds the peg picked last and also sets the peg at which the next dialog opens.
     */
    private RevisionValue pegRevision;

    /**
     * Passed as the dialog's showOptions, which adds the stop-on-copy toggle.
     */
    private boolean multiple;

    public static RevisionBrowser createRangeBrowser(RevisionTarget target,
                                                     RepositoryCache options,
                                                     ParentWindow owner,
                                                     RevisionPickListener pickListener) {
        return new RevisionBrowser(target, options, owner, pickListener, true);
    }

    public static RevisionBrowser createRevisionBrowser(RevisionTarget target,
                                                        RepositoryCache options,
                                                        ParentWindow owner,
                                                        RevisionPickListener pickListener) {
        return new RevisionBrowser(target, options, owner, pickListener, false);
    }

    public static RevisionChooser createPegPanel(String label,
                                                  RepositoryPathField urlChooser,
                                                  TextComponentBase pathText,
                                                  RepositoryCache options,
                                                  ParentWindow owner,
                                                  Container parent) {
        if (parent == null) throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");

        // The live target reads the chooser's location again each time a dialog opens.
        RevisionTarget target = createTarget(urlChooser, options.getMergeInfoProvider(), options.getFormatterSource());
        RevisionChooser panel = createPegPanel(label, options, owner, target, parent);

        RevisionBinder.bind(
                new RevisionChooserAdapter(panel),
                new RevisionModelAdapter(urlChooser, pathText),
                true);

        return panel;
    }

    public static RevisionChooser createPegPanel(String label,
                                                  RepositoryCache options,
                                                  ParentWindow owner,
                                                  RevisionTarget target,
                                                  Container parent) {
        if (parent == null) throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        // Peg panels browse with no pick listener and outside range mode.
        return RevisionChooser.createLinked(label, new RevisionBrowser(target, options, owner, null, false), parent);
    }

    private RevisionBrowser(RevisionTarget target,
                            RepositoryCache options,
                            ParentWindow owner,
                            RevisionPickListener pickListener,
                            boolean pegMode) {
        this.target = target;
        this.options = options;
        this.owner = owner;
        this.pickListener = pickListener;
        this.pegMode = pegMode;
    }

    public Long getRevisionNumber() {
        Assert.isTrue(!pegMode);
        // null when there is no location or the dialog is cancelled, the same value a confirmed
        // empty result would give.
        if (!browse()) return null;
        return revisionNumber;
    }

    public RevisionValue getPegRevision() {
        return pegRevision;
    }

    public void setPegRevision(RevisionValue pegRevision) {
        this.pegRevision = pegRevision;
    }

    public String getRevisionRanges() {
        Assert.isTrue(pegMode);
        if (!browse()) return null;
        return revisionRanges;
    }

    public String getSelectedPath() {
        Assert.isTrue(!pegMode);
        if (!browse()) return null;
        return selectedPath;
    }

    public void refresh() {
        if (dialog != null) dialog.refresh();
    }

    public void addMenuItem(Task action) {
        entries.add(action);
    }

    /**
     * Forgets the values picked in earlier dialogs.
     */
    public void initialize() {
        revisionNumber = null;
        revisionRanges = null;
        selectedPath = null;
        pegRevision = null;
    }

    public void enableMultiple() {
        multiple = true;
    }

    /**
     * Returns true only when a dialog was confirmed; on any other outcome the earlier results are
     * left in place.
     */
    private boolean browse() {
        RevisionLocation current;
        try {
            current = target.getLocation();
        } catch (CommandException e) {
            Dialogs.showError("Browse Log", e.getMessage(), null, false, owner);
            return false;
        }

        if (current == null) {
            Dialogs.showError("Browse Log", "No location selected.", null, false, owner);
            return false;
        }

        // Keeps the target's URL but replaces its revision with the stored peg, which may be null.
        RevisionLocation navigation = RevisionLocation.create(current.getUrl(), RevisionValue.toNumber(pegRevision, null));
        CompiledLayout layout = target.getLayout(navigation.getUrl());

        dialog = new RevisionBrowseDialog(
                navigation,
                target.getPegPath(),
                layout,
                target.getPathFormatter(),
                target.getTextFormatter(),
                entries,
                multiple,
                RevisionListCache.getInstance(),
                options,
                owner,
                pickListener,
                pegMode);

        dialog.setPlacement(options.getDialogSettings().getRevisionChooserDialog());

        try {
            // A cancelled dialog returns before any field is overwritten.
            if (!dialog.confirm()) return false;

            // In range mode the revision and path come back null; in single mode the ranges do.
            revisionNumber = dialog.getSelectedRevision();
            revisionRanges = dialog.getSelectedRanges();
            selectedPath = dialog.getSelectedPath();
            pegRevision = dialog.getSelectedPegRevision();

            return true;
        } finally {
            // Runs even if confirm throws, so the stop-on-copy action is always detached and
            // refresh stops reaching the dialog.
            dialog.releaseActions();
            dialog = null;
        }
    }

    private static RevisionTarget createTarget(DefaultUrlChooser urlChooser,
                                               MergeInfoProvider mergeInfo,
                                               FormatterSource revisionSource) {
        // With merge info the paths are formatted through it; without it, Formatter.DEFAULT is
        // used.
        ColorScheme formatter = mergeInfo != null
                ? new MergeInfoFormatter(mergeInfo.getMergeInfo())
                : Formatter.DEFAULT;

        return new LiveBrowseTarget(urlChooser, mergeInfo, formatter, revisionSource);
    }
}
