package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The data of a drag: the dragged items and, per data flavor, what a drop target receives.
 */
public final class TransferData implements Transferable {
    /**
     * The flavor under which a drop target in this program receives the dragged items themselves.
     */
    public static final DataFlavor ITEMS_FLAVOR = createItemsFlavor();

    private final List items;
    private final Map data;

    public TransferData(@NotNull List items, @NotNull Map data) {
        this.items = Collections.unmodifiableList(items);
        this.data = new LinkedHashMap(data);
        this.data.put(ITEMS_FLAVOR, this.items);
    }

    private static DataFlavor createItemsFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public List getItems() {
        return items;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return (DataFlavor[]) data.keySet().toArray(new DataFlavor[data.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return data.containsKey(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!data.containsKey(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return data.get(flavor);
    }
}
