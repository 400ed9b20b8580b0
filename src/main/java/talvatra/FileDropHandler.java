/*
 * Lets a file or directory be dropped onto a text component and writes the dropped item's absolute
 * path into it. The constructor registers the handler as the listener of a DropTarget on the
 * component, so attach and attachDirectories need not keep the instance. Drags that carry no Java
 * file list are rejected. On drop, extractFiles reads that list and keeps only entries of the
 * accepted kinds, and setPath writes each kept path. A drop of more than one item yields nothing,
 * because isCopyAction allows exactly one.
 */
package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public class FileDropHandler implements DropTargetListener {
    private final JTextComponent target;
    private final boolean acceptFiles;
    private final boolean acceptDirectories;

    public static void attach(JTextField control) {
        new FileDropHandler(control, true, false);
    }

    public static void attachDirectories(JTextField control) {
        new FileDropHandler(control, false, true);
    }

    protected FileDropHandler(@NotNull JTextComponent target, boolean acceptFiles, boolean acceptDirectories) {
        // At least one kind must be accepted, or no drop could ever succeed.
        Assert.isTrue(acceptFiles || acceptDirectories);

        this.target = target;
        this.acceptFiles = acceptFiles;
        this.acceptDirectories = acceptDirectories;
        new DropTarget(target, this);
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        if (!isAcceptable(dtde)) {
            dtde.rejectDrag();
        }
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (!isAcceptable(dtde)) {
            dtde.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent dtde) {
        if (!isAcceptable(dtde)) {
            dtde.rejectDrop();
            return;
        }

        // The drop is accepted before the data is read. When no usable file remains,
        // dropComplete(false) reports the drop as failed.
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        List files = extractFiles(dtde.getTransferable());

        if (files.isEmpty()) {
            dtde.dropComplete(false);
            return;
        }

        dtde.dropComplete(true);

        // Each path overwrites the text, so with several accepted files the last one stays. With
        // the default isCopyAction, at most one file gets here.
        for (Iterator i = files.iterator(); i.hasNext();) {
            File file = (File) i.next();
            setPath(file);
        }
    }

    protected void setPath(File path) {
        target.setText(path.getAbsolutePath());
    }

    /**
     * Decides from the count of dropped entries whether the drop is used at all: a count of 1
     * passes, while 0 or 2 make extractFiles return an empty list.
     */
    protected boolean isCopyAction(int fileCount) {
        return fileCount == 1;
    }

    private boolean isAcceptable(DropTargetDragEvent event) {
        return event.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    private boolean isAcceptable(DropTargetDropEvent event) {
        return event.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    private List extractFiles(Transferable transferable) {
        try {
            DataFlavor flavors[] = transferable.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                DataFlavor flavor = flavors[i];
                if (!flavor.equals(DataFlavor.javaFileListFlavor)) {
                    continue;
                }
                List files = (List) transferable.getTransferData(flavor);

                // The count is checked before filtering, so dropping a file together with a
                // directory fails even when only one of them would be accepted.
                if (!isCopyAction(files.size())) {
                    return Collections.EMPTY_LIST;
                }

                List accepted = new ArrayList(files.size());
                for (Iterator j = files.iterator(); j.hasNext();) {
                    File file = (File) j.next();
                    if (!accepts(file)) {
                        continue;
                    }
                    accepted.add(file);
                }
                return accepted;
            }
        } catch (UnsupportedFlavorException e) {
            Assert.unexpected(e);
        } catch (IOException e) {
            Assert.unexpected(e);
        }

        // Reached when no offered flavor is the file-list flavor, or when reading the data failed.
        return Collections.EMPTY_LIST;
    }

    /**
     * Paths that are neither a directory nor a regular file, such as ones that no longer exist,
     * are rejected.
     */
    private boolean accepts(File file) {
        if (file.isDirectory()) {
            return acceptDirectories;
        }
        if (file.isFile()) {
            return acceptFiles;
        }
        return false;
    }
}
