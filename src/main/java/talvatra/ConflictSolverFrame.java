/*
 * Shows one text conflict in a Swing window with three read-only areas for the local, base and
 * incoming files and an editable area loaded from the merged file. attach must run before open:
 * attach builds the frame and its content, and open stores the files and the session, loads the
 * texts and shows the window. The buttons pass a fixed command number to perform, which copies one
 * side into the merged area or saves it; for the last command it also hands the resolution to the
 * configured callback. Closing the window runs detach, which stores the frame's bounds in the
 * container's placement.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/**
 * The three-way conflict solver: the local ("mine"), base and incoming ("theirs") versions side
 * by side above the merged text, which starts as the conflicted file with its markers. The merged
 * text can be taken from one side, edited, saved, and the conflict marked resolved.
 */
class ConflictSolverFrame {
    private final String title;
    private final ConflictSolverConfig config;
    private final AppContext appContext;
    private final DialogPresenter presenter;
    private final JTextArea mineText = createArea(false);
    private final JTextArea baseText = createArea(false);
    private final JTextArea theirsText = createArea(false);
    private final JTextArea mergedText = createArea(true);
    private JFrame frame;
    private ParentContainer container;
    private File mine;
    private File base;
    private File theirs;
    private WorkingCopyContext workingCopy;
    private SolverSession session;
    /**
     * Only a failed read of the merged file stays set, because reload clears the flag after
     * reading the side files. While it is set, save refuses to write, so the empty text left by
     * the failed read does not replace the file.
     */
    private boolean readFailed;

    protected ConflictSolverFrame(String title, ConflictSolverConfig config, Object owner, AppContext appContext,
                                  DialogPresenter presenter) {
        this.title = title;
        this.config = config;
        this.appContext = appContext;
        this.presenter = presenter;
    }

    /**
     * The session of one conflict: its files and merge options.
     */
    public static MergeSession startSession(ConflictFiles files, MergeOptions options) {
        // open casts the session it is given back to SolverSession, so it must be a session
        // created here.
        return new SolverSession(files, options);
    }

    /**
     * Creates the window at the container's placement.
     */
    public void attach(ParentContainer container) {
        this.container = container;
        frame = new JFrame(title);
        // Disposing fires windowClosed, which runs detach; a window that was only hidden would
        // never store its bounds.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                detach();
            }
        });
        onAttach(frame.getContentPane());
    }

    /**
     * Builds the window's content.
     */
    protected void onAttach(Container content) {
        // The numbers given to the buttons below are the commands that perform switches on.
        JPanel sides = new JPanel(new GridLayout(1, 3, 4, 0));
        sides.add(titled("Mine", mineText));
        sides.add(titled("Base", baseText));
        sides.add(titled("Theirs", theirsText));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sides, titled("Merged", mergedText));
        split.setResizeWeight(0.5);
        JPanel buttons = new JPanel();
        buttons.add(new JButton(new ButtonAction("Use Mine", this, 0)));
        buttons.add(new JButton(new ButtonAction("Use Theirs", this, 1)));
        buttons.add(new JButton(new ButtonAction("Save", this, 2)));
        buttons.add(new JButton(new ButtonAction("Save and Mark Resolved", this, 3)));
        content.setLayout(new BorderLayout());
        content.add(split, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
    }

    protected void onDetach() {
    }

    /**
     * Shows the conflict's files and opens the window.
     */
    public void open(MergeOptions options, File mine, File base, File theirs, WorkingCopyContext workingCopy,
                     MergeSession session) {
        this.mine = mine;
        this.base = base;
        this.theirs = theirs;
        this.workingCopy = workingCopy;
        this.session = (SolverSession) session;
        reload();
        // The stored placement is used only when its width is positive; otherwise the window opens
        // at 1000 by 700, centred on the screen.
        Rectangle bounds = container != null && container.getPlacement() != null ? container.getPlacement().getBounds() : null;
        if (bounds != null && bounds.width > 0) {
            frame.setBounds(bounds);
        } else {
            frame.setSize(1000, 700);
            frame.setLocationRelativeTo(null);
        }
        frame.setVisible(true);
    }

    /**
     * Reads the files again.
     */
    public void reload() {
        mineText.setText(read(mine));
        baseText.setText(read(base));
        theirsText.setText(read(theirs));
        // With no session yet, the merged area is simply left empty.
        readFailed = false;
        mergedText.setText(read(session != null ? session.files.getMergedFile() : null));
    }

    void perform(int command) {
        // Command 0 takes the mine text and command 1 the theirs text, replacing whatever the
        // merged area held. Clearing readFailed lets the chosen side be saved even if the merged
        // file could not be read.
        if (command == 0) {
            mergedText.setText(mineText.getText());
            readFailed = false;
        } else if (command == 1) {
            mergedText.setText(theirsText.getText());
            readFailed = false;
        } else if (save() && command == 3) {
            ParentWindow parent = new ParentWindow(frame);
            // The window itself marks nothing resolved: the callback does.
            if (config.getResolvedCallback().onResolved(false, parent)) {
                // The window closes only when the callback reports success; otherwise it stays
                // open showing the saved text.
                frame.dispose();
            }
        }
    }

    private boolean save() {
        File merged = session.files.getMergedFile();
        if (readFailed) {
            Dialogs.showError("Conflict Solver", "Can't write " + merged + ".", "The file could not be read.", false, new ParentWindow(frame));
            return false;
        }
        try {
            // The whole merged text, encoded with the write charset, replaces the file's contents;
            // an I/O failure is shown and reported as false.
            Files.write(merged.toPath(), mergedText.getText().getBytes(Charset.forName(config.getWriteCharset())));
            return true;
        } catch (IOException e) {
            Dialogs.showError("Conflict Solver", "Can't write " + merged + ".", e.getMessage(), false, new ParentWindow(frame));
            return false;
        }
    }

    private String read(File file) {
        // A null or absent file, such as a missing base, reads as empty without setting
        // readFailed.
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(config.getReadCharset()));
        } catch (IOException e) {
            readFailed = true;
            Dialogs.showError("Conflict Solver", "Can't read " + file + ".", e.getMessage(), false, new ParentWindow(frame));
            return "";
        }
    }

    /**
     * The container check makes this run once per attach; the subclass hook runs before the bounds
     * are copied.
     */
    private void detach() {
        if (container != null) {
            onDetach();
            if (container.getPlacement() != null) {
                container.getPlacement().setBounds(frame.getBounds());
            }
            container = null;
        }
    }

    private static JTextArea createArea(boolean editable) {
        JTextArea area = new JTextArea();
        area.setEditable(editable);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return area;
    }

    private static JScrollPane titled(String title, JTextArea area) {
        JScrollPane pane = new JScrollPane(area);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }

    /**
     * A conflict being solved.
     */
    static final class SolverSession implements MergeSession {
        final ConflictFiles files;
        final MergeOptions options;

        SolverSession(ConflictFiles files, MergeOptions options) {
            this.files = files;
            this.options = options;
        }

        /**
         * Marks the conflict of the merged file resolved with the merged content.
         */
        public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor,
                            CancelMonitor cancel) {
            SvnOperationFactory factory = repository.createOperationFactory(null);
            // The merged file is resolved by choosing its current working content, which save has
            // just written.
            ConflictResolver.resolveNode(EntryPath.local(files.getMergedFile()), SVNConflictChoice.MERGED, factory);
        }
    }

    private static final class ButtonAction extends AbstractAction {
        private final ConflictSolverFrame owner;
        private final int command;

        ButtonAction(String label, ConflictSolverFrame owner, int command) {
            super(label);
            this.owner = owner;
            this.command = command;
        }

        public void actionPerformed(ActionEvent e) {
            owner.perform(command);
        }
    }
}
