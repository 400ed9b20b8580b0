/*
 * Modal dialog for picking the revision the browser should show. It builds a linked
 * RevisionChooser whose revision browser reads this dialog as its RevisionTarget. getLocation
 * gives the selected file at its own revision, or the selected directory at the shown revision.
 * getPegPath gives the browser's URL, and the chooser's peg is the shown revision. captureResult
 * stores the choice, which SetRevisionAction applies after confirm.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class RevisionDialog
        extends BaseDialog implements RevisionTarget {

    private final BrowserSession context;

    /**
     * Set in createComponent; onOpen and captureResult use it, so they rely on createComponent
     * having run first.
     */
    private RevisionChooser revisionField;

    /**
     * Stays null until captureResult runs.
     */
    private Long selectedRevision;

    public RevisionDialog(@NotNull BrowserSession context, @NotNull ParentWindow pool) {
        super(2160,
                RepositoryBrowserStrings.getRevisionHintShort(),
                RepositoryBrowserStrings.getRevisionDescription(),
                pool);

        this.context = context;

        setTitle(RepositoryBrowserStrings.getShowRevisionName());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent content = ComponentFactory.createPanel(parent);

        this.revisionField = RevisionChooser.createLinked("Revision",
            RevisionBrowser.createRevisionBrowser(this,
              context.getOperations().createOperation(context),
                getParentWindow(), null),
                content);

        // Starts at the shown revision, which is null for HEAD.
        this.revisionField.setRevision(context.getRevision());
        this.revisionField.setPegRevision(getPegRevision());
        // The number field is checked as it changes, so OK stays disabled for an invalid revision.
        this.revisionField.registerListeners(getChangeRegistry());

        ComponentBatch batch = ComponentBatch.create();

        this.revisionField.addComponents(batch);

        batch.apply();

        GridLayoutBuilder gridLayout = new GridLayoutBuilder(content);

        // One row with a plain column, a gap column and a fill column; the chooser is added at
        // column 0, row 0.
        gridLayout.addColumn();
        gridLayout.addGapColumn();
        gridLayout.addFillColumn();
        gridLayout.addRow();

        gridLayout.add(this.revisionField, 0, 0);

        return content;
    }

    public RevisionLocation getLocation() {
        // A selected file takes priority over a selected directory.
        BrowserSession.FileRow file = (BrowserSession.FileRow) context.getHost().getEvent().getSelectedFile();

        if (file != null) {
            return RevisionLocation.create(file.getUrl(), file.getRevision());
        }
        RepositoryNode dir = context.getHost().getEvent().getSelectedDirectory();

        // A directory is looked at in the revision the browser shows.
        if (dir != null) {
            return RevisionLocation.create(dir.getUrl(), context.getRevision());
        }

        // Null when neither a file nor a directory is selected.
        return null;
    }

    /**
     * The revision the browser shows is the peg of the picked revision; null for HEAD.
     */
    private RevisionValue getPegRevision() {
        Long shown = context.getRevision();
        return shown != null ? RevisionValue.of(shown.longValue()) : null;
    }

    public RepositoryUrl getPegPath() {
        return context.getUrl();
    }

    public ColorScheme getPathFormatter() {
        return Formatter.DEFAULT;
    }

    @Override
    public CompiledLayout getLayout(RepositoryUrl url) {
        // No compiled layout is supplied for any URL.
        return null;
    }

    public TextFormatter getTextFormatter() {
        return new SingleLineFormatter();
    }

    @Override
    protected void onOpen() {
        super.onOpen();
        // The chooser is refreshed after the base dialog's own open handling.
        this.revisionField.refresh();
    }

    @Override
    protected void captureResult() {
        selectedRevision = this.revisionField.getRevision();
    }

    public Long getSelectedRevision() {
        return selectedRevision;
    }
}
