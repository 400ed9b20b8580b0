/*
 * Holds the remembered window and dialog settings and persists them through writeState and
 * readState under fixed string keys. Each object-valued getter creates a default instance the
 * first time it finds its field null, so callers never get null. writeState, however, writes the
 * raw fields, including ones never accessed. readState replaces most fields with whatever is
 * stored and uses null as the fallback. A missing key therefore drops the current value, and the
 * getter later rebuilds a default. Only the frame layouts and the tree width fall back to their
 * current values.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class DialogSettings implements Persistable {
    /**
     * Each WindowSettings field below is null until it is read or first requested through its
     * getter.
     */
    private WindowSettings projectWindow;
    private WindowSettings fileCompareWindow;
    private WindowSettings propertiesCompareWindow;
    private WindowSettings repositoryBrowserWindow;
    private WindowSettings changeReportWindow;
    private WindowSettings annotateWindow;
    private WindowSettings transactionsWindow;
    private WindowSettings outputWindow;
    private WindowSettings editWindow;
    private WindowSettings dryMergeWindow;
    private WindowSettings editPropertiesDialog;
    private WindowSettings externalsDialog;
    private WindowSettings repositoryBrowserDialog;
    private WindowSettings repositoryProfilesDialog;
    private WindowSettings revisionChooserDialog;
    private WindowSettings setPropertiesDialog;
    private WindowSettings tagBrowserDialog;
    private WindowSettings transactionsConfigureUrlsDialog;
    private WindowSettings welcomeDialog;
    /**
     * The two log-style windows use LogSplitSettings, and readWindow also accepts a plain
     * WindowSettings stored under their keys.
     */
    private LogSplitSettings logWindow;
    private LogSplitSettings revisionGraphWindow;
    private ConflictSolverSettings conflictSolverWindow;
    private CommitWizardSettings commitWizard;
    private FrameLayouts frameLayouts;
    /**
     * A plain int, so it is 0 until set or read; readState keeps the current value when the key is
     * absent.
     */
    private int projectFrameTreeWidth;

    public WindowSettings getEditWindow() {
        // Lazy default: the first call stores a new WindowSettings and later calls return that
        // same object, so changes made through it are what writeState saves under "edit".
        if (this.editWindow == null) {
            this.editWindow = new WindowSettings();
        }

        return this.editWindow;
    }

    public WindowSettings getDryMergeWindow() {
        // Stored under the key "dryMerge". After a readState without that key, the field is null
        // again and the next call here makes a fresh default.
        if (this.dryMergeWindow == null) {
            this.dryMergeWindow = new WindowSettings();
        }

        return this.dryMergeWindow;
    }

    public WindowSettings getProjectWindow() {
        // Written and read under the shorter key "project", not the field name.
        if (this.projectWindow == null) {
            this.projectWindow = new WindowSettings();
        }

        return this.projectWindow;
    }

    public WindowSettings getFileCompareWindow() {
        // Key "fileCompare"; it is a separate object from the propertiesCompare window settings.
        if (this.fileCompareWindow == null) {
            this.fileCompareWindow = new WindowSettings();
        }

        return this.fileCompareWindow;
    }

    public LogSplitSettings getLogWindow() {
        // Read back through readWindow, so a WindowSettings found under "log" arrives here wrapped
        // in a new LogSplitSettings.
        if (this.logWindow == null) {
            this.logWindow = new LogSplitSettings();
        }

        return this.logWindow;
    }

    public LogSplitSettings getRevisionGraphWindow() {
        // Shares the upgrade path used for "log": readWindow converts a plain WindowSettings
        // stored under "revisionGraph" and drops any other type.
        if (this.revisionGraphWindow == null) {
            this.revisionGraphWindow = new LogSplitSettings();
        }

        return this.revisionGraphWindow;
    }

    public WindowSettings getRepositoryBrowserWindow() {
        // Key "repositoryBrowser"; it is separate from repositoryBrowserDialog, which has its own
        // key and object.
        if (this.repositoryBrowserWindow == null) {
            this.repositoryBrowserWindow = new WindowSettings();
        }

        return this.repositoryBrowserWindow;
    }

    public WindowSettings getChangeReportWindow() {
        // Key "changeReport".
        if (this.changeReportWindow == null) {
            this.changeReportWindow = new WindowSettings();
        }

        return this.changeReportWindow;
    }

    public WindowSettings getAnnotateWindow() {
        // Key "annotate".
        if (this.annotateWindow == null) {
            this.annotateWindow = new WindowSettings();
        }

        return this.annotateWindow;
    }

    public WindowSettings getTransactionsWindow() {
        // Key "transactions"; it is separate from transactionsConfigureUrlsDialog.
        if (this.transactionsWindow == null) {
            this.transactionsWindow = new WindowSettings();
        }

        return this.transactionsWindow;
    }

    public WindowSettings getOutputWindow() {
        // Key "output".
        if (this.outputWindow == null) {
            this.outputWindow = new WindowSettings();
        }

        return this.outputWindow;
    }

    public WindowSettings getEditPropertiesDialog() {
        // This and the other dialog fields are persisted under keys equal to their field names,
        // for example "editPropertiesDialog".
        if (this.editPropertiesDialog == null) {
            this.editPropertiesDialog = new WindowSettings();
        }

        return this.editPropertiesDialog;
    }

    public WindowSettings getExternalsDialog() {
        if (this.externalsDialog == null) {
            this.externalsDialog = new WindowSettings();
        }

        return this.externalsDialog;
    }

    public WindowSettings getPropertiesCompareWindow() {
        if (this.propertiesCompareWindow == null) {
            this.propertiesCompareWindow = new WindowSettings();
        }

        return this.propertiesCompareWindow;
    }

    public WindowSettings getRepositoryBrowserDialog() {
        if (this.repositoryBrowserDialog == null) {
            this.repositoryBrowserDialog = new WindowSettings();
        }

        return this.repositoryBrowserDialog;
    }

    public WindowSettings getRepositoryProfilesDialog() {
        if (this.repositoryProfilesDialog == null) {
            this.repositoryProfilesDialog = new WindowSettings();
        }

        return this.repositoryProfilesDialog;
    }

    public WindowSettings getRevisionChooserDialog() {
        if (this.revisionChooserDialog == null) {
            this.revisionChooserDialog = new WindowSettings();
        }

        return this.revisionChooserDialog;
    }

    public WindowSettings getSetPropertiesDialog() {
        if (this.setPropertiesDialog == null) {
            this.setPropertiesDialog = new WindowSettings();
        }

        return this.setPropertiesDialog;
    }

    public WindowSettings getTagBrowserDialog() {
        if (this.tagBrowserDialog == null) {
            this.tagBrowserDialog = new WindowSettings();
        }

        return this.tagBrowserDialog;
    }

    public WindowSettings getTransactionsConfigureUrlsDialog() {
        if (this.transactionsConfigureUrlsDialog == null) {
            this.transactionsConfigureUrlsDialog = new WindowSettings();
        }

        return this.transactionsConfigureUrlsDialog;
    }

    public WindowSettings getWelcomeDialog() {
        if (this.welcomeDialog == null) {
            this.welcomeDialog = new WindowSettings();
        }

        return this.welcomeDialog;
    }

    @NotNull
    public ConflictSolverSettings getConflictSolverWindow() {
        // Reading goes through ConflictSolverSettings.readFrom rather than a cast. The null check
        // below backs the @NotNull contract and follows the assignment above.
        if (this.conflictSolverWindow == null) {
            this.conflictSolverWindow = new ConflictSolverSettings();
        }

        ConflictSolverSettings settings = this.conflictSolverWindow;
        if (settings == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return settings;
        }
    }

    public CommitWizardSettings getCommitWizard() {
        // Key "commitWizard"; readState casts whatever is stored there to CommitWizardSettings.
        if (this.commitWizard == null) {
            this.commitWizard = new CommitWizardSettings();
        }

        return this.commitWizard;
    }

    public FrameLayouts getProjectFrameLayouts() {
        // Field frameLayouts uses the key "projectFrameLayouts". A read without that key keeps the
        // current object, which may still be null.
        if (this.frameLayouts == null) {
            this.frameLayouts = new FrameLayouts();
        }

        return this.frameLayouts;
    }

    public int getProjectFrameTreeWidth() {
        return this.projectFrameTreeWidth;
    }

    public void setProjectFrameTreeWidth(int projectFrameTreeWidth) {
        this.projectFrameTreeWidth = projectFrameTreeWidth;
    }

    private static LogSplitSettings readWindow(StateReader in, String name) {
        // Reads with no default, then keeps a LogSplitSettings as it is, wraps a plain
        // WindowSettings in a new LogSplitSettings, and returns null for anything else, including
        // a missing key.
        Copyable window = in.read(name, null);
        return window instanceof LogSplitSettings ? (LogSplitSettings) window : (window instanceof WindowSettings ? new LogSplitSettings((WindowSettings) window) : null);
    }

    public void writeState(@NotNull StateWriter out) {
        if (out == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Writes the fields directly rather than through the getters, so settings never
            // requested or read are passed as null.
            out.writeObject("annotate", this.annotateWindow);
            out.writeObject("changeReport", this.changeReportWindow);
            out.writeObject("conflictSolver", this.conflictSolverWindow);
            out.writeObject("dryMerge", this.dryMergeWindow);
            out.writeObject("edit", this.editWindow);
            out.writeObject("fileCompare", this.fileCompareWindow);
            out.writeObject("propertiesCompare", this.propertiesCompareWindow);
            out.writeObject("log", this.logWindow);
            out.writeObject("output", this.outputWindow);
            out.writeObject("project", this.projectWindow);
            out.writeObject("repositoryBrowser", this.repositoryBrowserWindow);
            out.writeObject("revisionGraph", this.revisionGraphWindow);
            out.writeObject("transactions", this.transactionsWindow);
            out.writeObject("commitWizard", this.commitWizard);
            out.writeObject("editPropertiesDialog", this.editPropertiesDialog);
            out.writeObject("externalsDialog", this.externalsDialog);
            out.writeObject("repositoryBrowserDialog", this.repositoryBrowserDialog);
            out.writeObject("repositoryProfilesDialog", this.repositoryProfilesDialog);
            out.writeObject("revisionChooserDialog", this.revisionChooserDialog);
            out.writeObject("setPropertiesDialog", this.setPropertiesDialog);
            out.writeObject("tagBrowserDialog", this.tagBrowserDialog);
            out.writeObject("transactionsConfigureUrlsDialog", this.transactionsConfigureUrlsDialog);
            out.writeObject("welcomeDialog", this.welcomeDialog);
            out.writeObject("projectFrameLayouts", this.frameLayouts);
            out.writeInt("projectFrameTreeWidth", this.projectFrameTreeWidth);
        }
    }

    public void readState(@NotNull StateReader in) throws ReadException {
        if (in == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Each cast expects the type that writeState stored under that key. With a null
            // fallback, a missing key resets the field so its getter later builds a default.
            this.annotateWindow = (WindowSettings) in.read("annotate", null);
            this.changeReportWindow = (WindowSettings) in.read("changeReport", null);
            this.conflictSolverWindow = ConflictSolverSettings.readFrom(in, "conflictSolver");
            this.dryMergeWindow = (WindowSettings) in.read("dryMerge", null);
            this.editWindow = (WindowSettings) in.read("edit", null);
            this.fileCompareWindow = (WindowSettings) in.read("fileCompare", null);
            this.propertiesCompareWindow = (WindowSettings) in.read("propertiesCompare", null);
            this.logWindow = readWindow(in, "log");
            this.outputWindow = (WindowSettings) in.read("output", null);
            this.projectWindow = (WindowSettings) in.read("project", null);
            this.repositoryBrowserWindow = (WindowSettings) in.read("repositoryBrowser", null);
            this.revisionGraphWindow = readWindow(in, "revisionGraph");
            this.transactionsWindow = (WindowSettings) in.read("transactions", null);
            this.commitWizard = (CommitWizardSettings) in.read("commitWizard", null);
            this.editPropertiesDialog = (WindowSettings) in.read("editPropertiesDialog", null);
            this.externalsDialog = (WindowSettings) in.read("externalsDialog", null);
            this.repositoryBrowserDialog = (WindowSettings) in.read("repositoryBrowserDialog", null);
            this.repositoryProfilesDialog = (WindowSettings) in.read("repositoryProfilesDialog", null);
            this.revisionChooserDialog = (WindowSettings) in.read("revisionChooserDialog", null);
            this.setPropertiesDialog = (WindowSettings) in.read("setPropertiesDialog", null);
            this.tagBrowserDialog = (WindowSettings) in.read("tagBrowserDialog", null);
            this.transactionsConfigureUrlsDialog = (WindowSettings) in.read("transactionsConfigureUrlsDialog", null);
            this.welcomeDialog = (WindowSettings) in.read("welcomeDialog", null);
            // Unlike the keys above, these two fall back to their current values when the key is
            // missing.
            this.frameLayouts = (FrameLayouts) in.read("projectFrameLayouts", this.frameLayouts);
            this.projectFrameTreeWidth = in.readInt("projectFrameTreeWidth", this.projectFrameTreeWidth);
        }
    }
}
