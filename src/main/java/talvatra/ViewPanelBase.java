package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The base of a view that previews the changes of the item selected elsewhere: it loads the
 * item's diff in the background and shows it as changed blocks with a few lines of context.
 * Subclasses say where an item's diff comes from, find the next changed item and give the
 * tool panel the view is docked in.
 */
public abstract class ViewPanelBase implements Listener {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.changes");
    private static final int CONTEXT_LINES = 3;

    private final Preview panel = new Preview(this);
    private final Task previewAction = new PreviewTask(this);
    private ToolPanel content;
    private SettingsListener settingsListener;
    private ViewState viewState;
    private Object current;
    private SwingWorker loader;

    protected ViewPanelBase(SvnSettings resources, Credentials credentials) {
    }

    /**
     * The next item with changes in the direction (1 or -1) from the current one, selected in the
     * table; null when there is none.
     */
    protected abstract ModelNode findNextChange(int direction);

    public abstract void requestPreviewFocus();

    protected abstract DiffSource createDiffSourceFor(Object item);

    public abstract void updateTitleFor(Object current);

    /**
     * Creates the tool panel the view is docked in.
     */
    public abstract ToolPanel createPreviewPanel();

    /**
     * The tool panel the view is docked in, created on first use.
     */
    public ToolPanel getContent() {
        if (content == null) {
            content = createPreviewPanel();
        }
        return content;
    }

    /**
     * Takes the project view whose operations change what the preview shows: while it is busy
     * the preview waits, and each refresh of it shows the current item again.
     */
    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    /**
     * The listener told when the settings the preview shows with change.
     */
    protected void attach(SettingsListener listener) {
        this.settingsListener = listener;
    }

    public Preview getPanel() {
        return panel;
    }

    /**
     * Shows the current item's changes again.
     */
    public Task getPreviewAction() {
        return previewAction;
    }

    /**
     * The item whose changes are shown; null for none.
     */
    public Object getCurrent() {
        return current;
    }

    /**
     * Shows the item's changes (none for null); with reload they are read again even when the
     * item is already shown.
     */
    public void showNode(Object item, boolean reload) {
        if (!reload && item == current) {
            return;
        }
        current = item;
        updateTitleFor(item);
        panel.load(item);
    }

    /**
     * An event of the project: the shown changes may be out of date.
     */
    public void onEvent(Object event) {
        if (settingsListener != null) {
            settingsListener.onChanged();
        } else {
            panel.refresh();
        }
    }

    public void dispose() {
        panel.cancel();
        current = null;
    }

    /**
     * The component that shows the diff, which is put into the tool panel's content.
     */
    public static final class Preview {
        private final ViewPanelBase owner;
        private final JTextPane text = new JTextPane();
        private final JScrollPane scrollPane = new JScrollPane(text);

        Preview(ViewPanelBase owner) {
            this.owner = owner;
            text.setEditable(false);
            text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text.getFont().getSize()));
        }

        /**
         * Shows the preview in the container's center.
         */
        public void add(Container container) {
            container.add(scrollPane, BorderLayout.CENTER);
        }

        /**
         * The components whose focus makes the preview the active panel.
         */
        public Set getSelectionSet() {
            return Collections.singleton(text);
        }

        public JComponent getComponent() {
            return text;
        }

        /**
         * Reads the current item's changes again.
         */
        public void refresh() {
            load(owner.current);
        }

        void cancel() {
            if (owner.loader != null) {
                owner.loader.cancel(true);
                owner.loader = null;
            }
        }

        void load(Object item) {
            cancel();
            if (item == null) {
                text.setText("");
                return;
            }
            if (owner.viewState != null && owner.viewState.isBusy()) {
                text.setText("Waiting for the running operation...");
            }
            DiffSource source = owner.createDiffSourceFor(item);
            owner.loader = new DiffWorker(this, item, source);
            owner.loader.execute();
        }

        void show(Object item, Diff diff, String error) {
            if (item != owner.current) {
                return;
            }
            StyledDocument document = text.getStyledDocument();
            text.setText("");
            if (error != null) {
                append(document, error, null);
            } else if (diff.isEmpty()) {
                append(document, "No changes.", null);
            } else {
                appendDiff(document, diff);
            }
            text.setCaretPosition(0);
        }

        private static void appendDiff(StyledDocument document, Diff diff) {
            SimpleAttributeSet header = new SimpleAttributeSet();
            StyleConstants.setForeground(header, Color.GRAY);
            SimpleAttributeSet removed = new SimpleAttributeSet();
            StyleConstants.setBackground(removed, new Color(0xFF, 0xDD, 0xDD));
            SimpleAttributeSet added = new SimpleAttributeSet();
            StyleConstants.setBackground(added, new Color(0xDD, 0xFF, 0xDD));
            List base = diff.getBaseLines();
            List head = diff.getHeadLines();
            for (Diff.Change change : diff.getChanges()) {
                int before = Math.max(0, change.getBaseStart() - CONTEXT_LINES);
                int after = Math.min(base.size(), change.getBaseStart() + change.getBaseLength() + CONTEXT_LINES);
                append(document, "@@ -" + (change.getBaseStart() + 1) + "," + change.getBaseLength() + " +"
                        + (change.getHeadStart() + 1) + "," + change.getHeadLength() + " @@", header);
                for (int i = before; i < change.getBaseStart(); i++) {
                    append(document, "  " + base.get(i), null);
                }
                for (int i = 0; i < change.getBaseLength(); i++) {
                    append(document, "- " + base.get(change.getBaseStart() + i), removed);
                }
                for (int i = 0; i < change.getHeadLength(); i++) {
                    append(document, "+ " + head.get(change.getHeadStart() + i), added);
                }
                for (int i = change.getBaseStart() + change.getBaseLength(); i < after; i++) {
                    append(document, "  " + base.get(i), null);
                }
            }
        }

        private static void append(StyledDocument document, String line, SimpleAttributeSet style) {
            try {
                document.insertString(document.getLength(), line + "\n", style);
            } catch (BadLocationException e) {
                LOG.debug("Cannot show diff line: " + e.getMessage());
            }
        }
    }

    /**
     * Loads an item's diff away from the event thread and shows it when done.
     */
    private static final class DiffWorker extends SwingWorker<Diff, Object> {
        private final Preview preview;
        private final Object item;
        private final DiffSource source;
        private final CancelToken cancel = CancelToken.create(true);

        DiffWorker(Preview preview, Object item, DiffSource source) {
            this.preview = preview;
            this.item = item;
            this.source = source;
        }

        protected Diff doInBackground() throws IOException {
            return source.loadDiff(cancel);
        }

        protected void done() {
            if (isCancelled()) {
                cancel.setCancelled(true);
                return;
            }
            try {
                preview.show(item, get(), null);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                LOG.debug("Cannot load changes of " + item + ": " + cause.getMessage());
                preview.show(item, null, "The changes cannot be shown: " + cause.getMessage());
            }
        }
    }

    /**
     * Shows the current item's changes again.
     */
    private static final class PreviewTask extends Task {
        private final ViewPanelBase owner;

        PreviewTask(ViewPanelBase owner) {
            this.owner = owner;
            setLabel("Refresh Changes");
        }

        public void run() {
            owner.panel.refresh();
        }
    }
}
