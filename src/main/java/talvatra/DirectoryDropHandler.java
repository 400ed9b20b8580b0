/*
 * Lets the user drop folders onto the root-paths list of a RootPathsDialog. Drags are rejected on
 * enter and on action change unless they carry a Java file list. On drop, the dropped files are
 * filtered down to directories that are not already listed, and those are appended to the dialog's
 * live item list.
 */
package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the dialog so that drop can reach its pathList, which must already exist, so the drop
 * target is installed only from createPanel.
 */
class DirectoryDropHandler extends DropTargetAdapter {
    final RootPathsDialog owner;

    DirectoryDropHandler(RootPathsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        if (!isAcceptable(dtde)) {
            dtde.rejectDrag();
        }
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (!isAcceptable(dtde)) {
            dtde.rejectDrag();
        }
    }

    /**
     * Example: dropping a listed folder plus a plain file leaves no new directories, so the drop
     * completes with false and the list is unchanged.
     */
    public void drop(DropTargetDropEvent dtde) {
        if (!isAcceptableDrop(dtde)) {
            dtde.rejectDrop();
            return;
        }
        // 3 is ACTION_COPY (1) combined with ACTION_MOVE (2) from DnDConstants. The drop must be
        // accepted before getTransferable data is read.
        dtde.acceptDrop(3);
        ItemList list = this.owner.pathList.getItems();
        List dirs = extractDirectories(dtde.getTransferable(), list.getItems());
        if (dirs.isEmpty()) {
            dtde.dropComplete(false);
            return;
        }
        // Success is reported first, then the directories are added. Adding to the ItemList fires
        // its listeners, which refresh the dialog's warning.
        dtde.dropComplete(true);
        list.addAll(dirs);
    }

    private boolean isAcceptable(DropTargetDragEvent dtde) {
        return dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    private boolean isAcceptableDrop(DropTargetDropEvent dtde) {
        return dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    /**
     * Only the first javaFileListFlavor found is read. Non-directories are skipped, and contains
     * relies on File.equals, so only an identical path counts as a duplicate.
     */
    private List extractDirectories(Transferable transferable, List currentItems) {
        try {
            for (DataFlavor flavor : transferable.getTransferDataFlavors()) {
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    List files = (List) transferable.getTransferData(flavor);
                    List directories = new ArrayList(files.size());
                    for (File file : (List<File>)files) {
                        if (file.isDirectory() && !currentItems.contains(file)) {
                            directories.add(file);
                        }
                    }
                    return directories;
                }
            }
        } catch (UnsupportedFlavorException e) {
            Assert.fail(e);
        } catch (IOException e2) {
            Assert.fail(e2);
        }
        // Reached when no file-list flavor is offered, or after a failure is passed to
        // Assert.fail.
        return Collections.emptyList();
    }
}
