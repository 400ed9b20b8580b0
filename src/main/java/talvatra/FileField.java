package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

/**
 * A text field for a local path with a button beside it that opens a file chooser. Without a
 * file selector a Swing chooser is used, for directories only when asked to.
 */
class FileField extends TextField {
    private final boolean directoriesOnly;
    private final FileSelector selector;
    private final ParentWindow parentWindow;
    private JButton browseButton;

    FileField(String label, boolean directoriesOnly, @NotNull ParentWindow parentWindow, @NotNull Container parent) {
        this(label, directoriesOnly, null, parentWindow, parent);
    }

    FileField(String label, FileSelector selector, @NotNull ParentWindow parentWindow, @NotNull Container parent) {
        this(label, false, selector, parentWindow, parent);
    }

    private FileField(String label, boolean directoriesOnly, FileSelector selector, ParentWindow parentWindow, Container parent) {
        super(label, false, parent);
        this.directoriesOnly = directoriesOnly;
        this.selector = selector;
        this.parentWindow = parentWindow;
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JComponent textField = super.createComponent(panel);
        // A file or directory dropped from the desktop fills in its path.
        if (textField instanceof JTextField) {
            if (directoriesOnly) {
                FileDropHandler.attachDirectories((JTextField) textField);
            } else {
                FileDropHandler.attach((JTextField) textField);
            }
        }
        browseButton = ComponentFactory.addTo(new JButton("..."), panel);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browse();
            }
        });
        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addFillColumn();
        grid.addGapColumn();
        grid.addColumn();
        grid.addRow();
        grid.add(textField, 0, 0, true, false, true, false);
        grid.add(browseButton, 0, 2, false, false, false, false);
        return panel;
    }

    @Override
    protected void updateEnabledState() {
        super.updateEnabledState();
        if (browseButton != null) {
            browseButton.setEnabled(isEnabled());
        }
    }

    /**
     * The typed path as a file; null when the field is empty.
     */
    File getFile() {
        String value = getValue();
        return value != null ? new File(value) : null;
    }

    void setFile(File file) {
        setPath(file != null ? file.getAbsolutePath() : null);
    }

    void setPath(String path) {
        setText(path != null ? path : "");
    }

    /**
     * Lets the user pick a file, starting at the typed one, and puts the choice into the field.
     */
    void browse() {
        File chosen;
        if (selector != null) {
            chosen = selector.selectFile(parentWindow, getFile());
        } else {
            JFileChooser chooser = new JFileChooser(getFile());
            chooser.setFileSelectionMode(directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
            chosen = chooser.showOpenDialog(getComponent()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
        if (chosen != null) {
            setFile(chosen);
        }
    }
}
