/*
 * Edits one file's text in a Swing text area, keeping an undo history and a modified flag that it
 * passes to the host window as its dirty state. Every command is an EditorTask, kept in a map by
 * action, whose run picks a panel method or a text area call by its int code. Loading fills the
 * editor, then clears the undo history and the modified flag; from then on the two document
 * listeners record each edit and mark the text modified. Saving encodes the text in the chosen
 * charset, or the platform's when none is set, and passes it through the EditorDocument while the
 * file is still the document's. New, Open and Close first go through confirmClose, so unsaved
 * edits are saved or dropped before the text is replaced. The second constructor registers only
 * read-only commands over another window's text area and has no host.
 */
package talvatra;

import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import org.jetbrains.annotations.NotNull;

/**
 * The text editor of a file editor window: the text of one file, the tasks that edit it (undo,
 * clipboard, find, go to line, line wrapping) and saving it in its encoding. The window asks it
 * before closing whether unsaved changes may be dropped.
 */
public final class FileEditorPanel implements TaskSource {
    /**
     * Package-visible logger; I/O failures of save and open are reported through it, and an empty
     * undo or redo is logged at debug level.
     */
    static final Logger LOG = LoggerFactory.getLogger("talvatra.editor");

    private final FileEditorView host;
    private final ParentWindow owner;
    /**
     * Created by both constructors, but the tasks act on textArea, which is this editor only in
     * the first constructor.
     */
    private final Editor editor = new Editor();
    /**
     * The text that copy, select all, find and go to line act on: the editor, or the read-only text
     * of another window.
     */
    private final JTextArea textArea;
    /**
     * Filled by UndoRecorder and cleared whenever new text is shown, so undo cannot step back into
     * the previous file.
     */
    private final UndoManager undoManager = new UndoManager();
    /**
     * taskFor returns null for an action with no entry here, e.g. UNDO in the read-only panel.
     */
    private final Map<ActionModel, Task> tasks = new HashMap<ActionModel, Task>();
    private final Task saveAction;
    private final Task saveAsAction;
    /**
     * Null while the text is untitled; save then goes through saveAs.
     */
    private File file;
    /**
     * Null means the platform's default charset, both for reading and for writing.
     */
    private String encoding;
    /**
     * Set only by setDocument; open and newText clear it so later saves write the raw editor text.
     */
    private EditorDocument document;
    private boolean modified;
    /**
     * The last searched text, shared by find and replace; while it is null, Find Next asks for a
     * text like Find does.
     */
    private String searchText;

    /**
     * The repositories, user name, password and realm are those of the working copy the file
     * belongs to; the editor itself only reads and writes the local file (in the platform's
     * encoding when neither the document nor the user chose one).
     */
    public FileEditorPanel(@NotNull FileEditorView host, @NotNull RepositoryInfo repositories, String userName,
                           String password, String realm, ParentWindow owner) {
        this.host = host;
        this.owner = owner;
        // The shared commands act on textArea, so here they act on the editor itself.
        this.textArea = editor;
        this.saveAction = new EditorTask(this, EditorTask.SAVE, FileEditorTexts.saveLabel());
        this.saveAsAction = new EditorTask(this, EditorTask.SAVE_AS, FileEditorTexts.saveAsLabel());
        // Keeps the default font size and switches only to a monospaced family.
        editor.setFont(new Font(Font.MONOSPACED, Font.PLAIN, editor.getFont().getSize()));
        // Registered once here; load, setDocument and newText undo their effect after they set the
        // text.
        editor.getDocument().addUndoableEditListener(new UndoRecorder(this));
        editor.getDocument().addDocumentListener(new ModificationTracker(this));
        tasks.put(FileEditorActions.SAVE_COMMAND, saveAction);
        tasks.put(FileEditorActions.SAVE_AS_COMMAND, saveAsAction);
        addTask(EditorMenuItems.UNDO, EditorTask.UNDO, "Undo");
        addTask(EditorMenuItems.REDO, EditorTask.REDO, "Redo");
        addTask(EditorMenuItems.CUT, EditorTask.CUT, "Cut");
        addTask(EditorMenuItems.COPY, EditorTask.COPY, "Copy");
        addTask(EditorMenuItems.PASTE, EditorTask.PASTE, "Paste");
        addTask(EditorMenuItems.SELECT_ALL, EditorTask.SELECT_ALL, "Select All");
        addTask(EditorMenuItems.FIND, EditorTask.FIND, Labels.withEllipsis("Find"));
        addTask(EditorMenuItems.FIND_NEXT, EditorTask.FIND_NEXT, "Find Next");
        addTask(EditorMenuItems.REPLACE, EditorTask.REPLACE, Labels.withEllipsis("Replace"));
        addTask(EditorExtraItems.GO_TO_LINE, EditorTask.GO_TO_LINE, Labels.withEllipsis("Go to Line"));
        // setToggle makes the task keep a selected state, which WRAP_LINES reads in run.
        Task wrap = addTask(EditorMenuItems.WRAP_LINES, EditorTask.WRAP_LINES, "Wrap Lines");
        wrap.setToggle(true);
        addTask(FileEditorActions.ENCODING_COMMAND, EditorTask.ENCODING, Labels.dialogLabel("Select Encoding"));
    }

    /**
     * The editor's Copy, Select All, Find, Find Next and Go to Line for the read-only text of another
     * window (the annotate view's); there is no file to save.
     */
    FileEditorPanel(@NotNull JTextArea textArea, ParentWindow owner) {
        // The five tasks registered below touch only textArea, searchText and owner, not host.
        this.host = null;
        this.owner = owner;
        this.textArea = textArea;
        this.saveAction = null;
        this.saveAsAction = null;
        addTask(EditorMenuItems.COPY, EditorTask.COPY, "Copy");
        addTask(EditorMenuItems.SELECT_ALL, EditorTask.SELECT_ALL, "Select All");
        addTask(EditorMenuItems.FIND, EditorTask.FIND, Labels.withEllipsis("Find"));
        addTask(EditorMenuItems.FIND_NEXT, EditorTask.FIND_NEXT, "Find Next");
        addTask(EditorExtraItems.GO_TO_LINE, EditorTask.GO_TO_LINE, Labels.withEllipsis("Go to Line"));
    }

    /**
     * Shows the text of the file, read in the encoding (or the default encoding of text files).
     */
    public void load(@NotNull File file, String encoding) throws IOException {
        // Bytes are read and decoded before any field changes, so a failing read leaves file,
        // encoding and text as they were.
        String text = new String(Files.readAllBytes(file.toPath()), charset(encoding));
        this.file = file;
        this.encoding = encoding;
        editor.setText(text);
        // setText fires the listeners, which add an undo edit and mark the text modified;
        // discarding the edits and resetting the flag afterwards makes the fresh text clean and
        // not undoable.
        editor.setCaretPosition(0);
        undoManager.discardAllEdits();
        setModified(false);
    }

    /**
     * Shows the document's text; saving writes it with the document's line separator.
     */
    public void setDocument(@NotNull EditorDocument document) {
        this.document = document;
        this.file = document.getFile();
        this.encoding = document.getEncoding();
        // Same order as in load: text first, then undo history and modified flag are reset.
        editor.setText(document.getText());
        editor.setCaretPosition(0);
        undoManager.discardAllEdits();
        setModified(false);
    }

    /**
     * Reads the file of the working copy in the encoding for the editor.
     */
    public static EditorDocument loadDocument(Object workingCopy, @NotNull File file, String encoding) throws IOException {
        return EditorDocument.load(file, encoding);
    }

    public Editor getEditor() {
        return editor;
    }

    public File getFile() {
        return file;
    }

    public String getFileEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        // Only a real change marks the text modified, since saving then rewrites the bytes in the
        // new encoding; e.g. null to "UTF-8" marks it, "UTF-8" to "UTF-8" does not.
        if (!CompareUtil.equalsNullSafe(encoding, this.encoding)) {
            this.encoding = encoding;
            setModified(true);
        }
    }

    public Task getSaveAction() {
        return saveAction;
    }

    public Task getSaveAsAction() {
        return saveAsAction;
    }

    public Task taskFor(ActionModel action) {
        return tasks.get(action);
    }

    /**
     * The editor's tasks by action.
     */
    public TaskSource getCommands() {
        // The panel is its own TaskSource; lookups go through taskFor.
        return this;
    }

    public EditActions getEditActions() {
        // In the read-only panel both tasks are null, as UNDO and REDO are not registered there.
        return new EditActions(taskFor(EditorMenuItems.UNDO), taskFor(EditorMenuItems.REDO));
    }

    /**
     * Starts a new, empty text that is saved to a file chosen then.
     */
    public Task getNew() {
        return new EditorTask(this, EditorTask.NEW, "New");
    }

    /**
     * Shows another file in this editor.
     */
    public Task getOpen() {
        return new EditorTask(this, EditorTask.OPEN, Labels.withEllipsis("Open"));
    }

    /**
     * Closes the window once unsaved changes were saved or dropped.
     */
    public Task getClose() {
        return new EditorTask(this, EditorTask.CLOSE, "Close");
    }

    public Task getEncoding() {
        return taskFor(FileEditorActions.ENCODING_COMMAND);
    }

    public WindowMenu getWindowMenu() {
        // The frame may be null; the window menu then gets no window.
        MenuItemSourceHolder frame = host.getFrame();
        return new WindowMenu(frame != null ? frame.getWindow() : null);
    }

    /**
     * The editor in a scroll pane, added to the parent.
     */
    public JComponent createButtonPanel(Container parent) {
        return ComponentFactory.addTo(new JScrollPane(editor), parent);
    }

    /**
     * True when the window may close: nothing is unsaved, the user saved, or chose to drop the
     * changes.
     */
    public boolean confirmClose() {
        if (!modified) {
            return true;
        }
        // Save saves, Discard drops the changes, and any other answer, such as closing the dialog,
        // keeps the window open.
        int answer = Dialogs.choose(FileEditorTexts.saveLabel(),
                "The file '" + (file != null ? file.getName() : "") + "' has been modified. Do you want to save it?",
                null, FileEditorTexts.saveLabel(), "Discard", false, owner);
        if (answer == MessageDialog.YES) {
            // A failed write or a cancelled Save As returns false, so the window stays open with
            // its changes.
            return save();
        }
        return answer == MessageDialog.NO;
    }

    /**
     * Writes the text to the file; false when that failed or there is no file yet and the user
     * chose none.
     */
    final boolean save() {
        if (file == null) {
            // saveAs sets file and calls back into save.
            return saveAs();
        }
        try {
            // The document converts the text to its line separator only while file is still the
            // document's; after Save As to another file the editor text is written as it is.
            String text = document != null && file.equals(document.getFile()) ? document.toFileText(editor.getText())
                                                                                : editor.getText();
            // Files.write creates the file or truncates an existing one before writing.
            Files.write(file.toPath(), text.getBytes(charset(encoding)));
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, owner, LOG);
            // modified stays true here, so a later close asks again.
            return false;
        }
        setModified(false);
        return true;
    }

    final boolean saveAs() {
        File target = DialogFileSelector.create(FileEditorTexts.saveAsLabel(), null, null).selectFile(owner, file);
        if (target == null) {
            return false;
        }
        // file is switched before writing because save writes to whatever this field holds.
        file = target;
        if (!save()) {
            return false;
        }
        // The host shows the new name and a clean state.
        host.setFileName(target.getName());
        host.setDirty(false);
        return true;
    }

    final void newText() {
        if (!confirmClose()) {
            return;
        }
        file = null;
        document = null;
        // Clearing the text fires the listeners and marks it modified, so the flag and the host's
        // dirty state are reset after it, not before.
        editor.setText("");
        undoManager.discardAllEdits();
        modified = false;
        host.setFileName("Untitled");
        host.setDirty(false);
    }

    final void open() {
        if (!confirmClose()) {
            return;
        }
        // The chooser starts at the current file; the chosen file is read in the current encoding.
        File selected = DialogFileSelector.create(Labels.withEllipsis("Open"), null, null).selectFile(owner, file);
        if (selected == null) {
            return;
        }
        try {
            // The document is dropped before loading so a later save does not convert the new
            // file's text through it.
            document = null;
            load(selected, encoding);
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, owner, LOG);
            return;
        }
        host.setFileName(selected.getName());
        host.setDirty(false);
    }

    final void close() {
        MenuItemSourceHolder frame = host.getFrame();
        // Closes only with a frame and after confirmClose agreed.
        if (frame != null && confirmClose()) {
            frame.close();
        }
    }

    /**
     * Lets the user choose the encoding the file is written with.
     */
    final void chooseEncoding() {
        // The dialog starts at the current encoding; setEncoding marks the text modified only if
        // the choice differs.
        EncodingDialog dialog = new EncodingDialog(encoding, host.getParentWindow());
        if (dialog.showModal()) {
            setEncoding(dialog.getSelectedEncoding());
        }
    }

    final void undo() {
        try {
            // An undone edit changes the text, so the modification tracker marks it modified
            // again.
            undoManager.undo();
        } catch (CannotUndoException e) {
            LOG.debug("Nothing to undo");
        }
    }

    final void redo() {
        try {
            undoManager.redo();
        } catch (CannotRedoException e) {
            LOG.debug("Nothing to redo");
        }
    }

    final void find(boolean ask) {
        // Find always asks; Find Next asks only before the first search. Empty or cancelled input
        // leaves searchText unchanged.
        if (ask || searchText == null) {
            String text = JOptionPane.showInputDialog(textArea, "Find:", searchText);
            if (text == null || text.length() == 0) {
                return;
            }
            searchText = text;
        }
        String content = textArea.getText();
        // Searching from the selection end steps past the current match: in "abab" with "ab"
        // selected at 0 to 2 the next match is at 2; from 4 nothing is found and the search wraps
        // to 0.
        int start = content.indexOf(searchText, textArea.getSelectionEnd());
        if (start < 0) {
            // Wraps around to the start of the text.
            start = content.indexOf(searchText);
        }
        if (start < 0) {
            Dialogs.showMessage("Find", "The text '" + searchText + "' was not found.", null, false, owner);
            return;
        }
        // Selecting the match makes the next Find Next start after it.
        textArea.select(start, start + searchText.length());
    }

    final void replace() {
        // Acts on the editor itself; REPLACE is registered only by the first constructor.
        String text = JOptionPane.showInputDialog(editor, "Find:", searchText);
        if (text == null || text.length() == 0) {
            return;
        }
        String replacement = JOptionPane.showInputDialog(editor, "Replace with:", "");
        if (replacement == null) {
            return;
        }
        // searchText changes only after both inputs were given.
        searchText = text;
        // String.replace swaps every literal occurrence; setting the whole text fires the
        // listeners, so the change is undoable and marks the text modified.
        editor.setText(editor.getText().replace(text, replacement));
    }

    final void goToLine() {
        String text = JOptionPane.showInputDialog(textArea, "Line:", "");
        if (text == null) {
            return;
        }
        try {
            int line = Integer.parseInt(text.trim()) - 1;
            int lastLine = textArea.getLineCount() - 1;
            // The clamp keeps the line within range, so BadLocationException is treated as an
            // inconsistency.
            textArea.setCaretPosition(textArea.getLineStartOffset(Math.max(0, Math.min(line, lastLine))));
        } catch (NumberFormatException e) {
            // Also reached for empty input, as parseInt rejects it.
            Dialogs.showError("Go to Line", "'" + text + "' is not a line number.", null, false, owner);
        } catch (BadLocationException e) {
            throw new ConsistencyException(e.getMessage());
        }
    }

    final void setModified(boolean modified) {
        // The host is told only when the flag flips, not on every keystroke.
        if (this.modified != modified) {
            this.modified = modified;
            host.setDirty(modified);
        }
    }

    private Charset charset(String name) {
        // Charset.forName throws an unchecked exception for an unknown or illegal name, which is
        // not an IOException.
        return name != null ? Charset.forName(name) : Charset.defaultCharset();
    }

    /**
     * The task is returned so the caller can adjust it, as done for Wrap Lines.
     */
    private Task addTask(ActionModel action, int command, String label) {
        Task task = new EditorTask(this, command, label);
        tasks.put(action, task);
        return task;
    }

    /**
     * The text area of the editor, which tells a status listener where its caret is.
     */
    public static final class Editor extends JTextArea {
        /**
         * The one caret listener installed through setStatusListener; kept to remove it on
         * replacement.
         */
        private CaretListener statusListener;

        Editor() {
            // Tabs are shown 4 columns wide.
            setTabSize(4);
        }

        public void setStatusListener(CaretListener listener) {
            // The previous listener is removed first so at most one is attached; passing null just
            // removes it.
            if (statusListener != null) {
                removeCaretListener(statusListener);
            }
            statusListener = listener;
            if (listener != null) {
                addCaretListener(listener);
            }
        }

        public void requestEditorFocus() {
            requestFocusInWindow();
        }
    }

    /**
     * One of the editor's commands.
     */
    static final class EditorTask extends Task {
        /**
         * Codes that run dispatches on; each must be unique.
         */
        static final int SAVE = 0;
        static final int SAVE_AS = 1;
        static final int UNDO = 2;
        static final int REDO = 3;
        static final int CUT = 4;
        static final int COPY = 5;
        static final int PASTE = 6;
        static final int SELECT_ALL = 7;
        static final int FIND = 8;
        static final int FIND_NEXT = 9;
        static final int REPLACE = 10;
        static final int GO_TO_LINE = 11;
        static final int WRAP_LINES = 12;
        static final int NEW = 13;
        static final int OPEN = 14;
        static final int CLOSE = 15;
        static final int ENCODING = 16;

        final FileEditorPanel owner;
        final int command;

        EditorTask(FileEditorPanel owner, int command, String label) {
            this.owner = owner;
            this.command = command;
            setLabel(label);
        }

        @Override
        public void run() {
            // textArea, not the editor, so clipboard and selection commands act on the other
            // window's text in the read-only panel.
            JTextArea editor = owner.textArea;
            switch (command) {
                case SAVE: owner.save(); break;
                case SAVE_AS: owner.saveAs(); break;
                case UNDO: owner.undo(); break;
                case REDO: owner.redo(); break;
                case CUT: editor.cut(); break;
                case COPY: editor.copy(); break;
                case PASTE: editor.paste(); break;
                case SELECT_ALL: editor.selectAll(); break;
                case FIND: owner.find(true); break;
                case FIND_NEXT: owner.find(false); break;
                case REPLACE: owner.replace(); break;
                case GO_TO_LINE: owner.goToLine(); break;
                case WRAP_LINES:
                    // Both follow the toggle's state, wrapping at word boundaries when on.
                    editor.setLineWrap(isSelected());
                    editor.setWrapStyleWord(isSelected());
                    break;
                case NEW: owner.newText(); break;
                case OPEN: owner.open(); break;
                case CLOSE: owner.close(); break;
                case ENCODING: owner.chooseEncoding(); break;
                // Only reached for a code not listed above.
                default: throw new ConsistencyException(String.valueOf(command));
            }
        }
    }

    /**
     * The undo and redo tasks of the editor.
     */
    public static final class EditActions {
        private final Task undo;
        private final Task redo;

        EditActions(Task undo, Task redo) {
            this.undo = undo;
            this.redo = redo;
        }

        public Task getUndo() {
            return undo;
        }

        public Task getRedo() {
            return redo;
        }
    }

    /**
     * Records each edit for undo.
     */
    static final class UndoRecorder implements UndoableEditListener {
        final FileEditorPanel owner;

        UndoRecorder(FileEditorPanel owner) {
            this.owner = owner;
        }

        public void undoableEditHappened(UndoableEditEvent e) {
            // Receives every edit, including those from setting new text, which the loaders
            // discard afterwards.
            owner.undoManager.addEdit(e.getEdit());
        }
    }

    /**
     * Marks the text modified on each change.
     */
    static final class ModificationTracker implements DocumentListener {
        final FileEditorPanel owner;

        ModificationTracker(FileEditorPanel owner) {
            this.owner = owner;
        }

        /**
         * Inserts and removals mark the text modified; attribute changes in changedUpdate do not.
         */
        public void insertUpdate(DocumentEvent e) {
            owner.setModified(true);
        }

        public void removeUpdate(DocumentEvent e) {
            owner.setModified(true);
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }
}
