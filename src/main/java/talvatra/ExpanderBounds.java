package talvatra;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.jetbrains.annotations.NotNull;

/**
 * The stored placement of a dialog whose details can be expanded: the placement of the base class
 * holds the collapsed dialog, and the expanded placement and the size of the summary part before
 * expanding are kept beside it. Settings store every kind of it under the name "ExpanderBounds".
 */
public abstract class ExpanderBounds extends SettingsBase {
    private Rectangle expandedBounds;
    private Dimension summarySize;

    protected ExpanderBounds() {
    }

    public Rectangle getExpandedBounds() {
        return expandedBounds != null ? new Rectangle(expandedBounds) : null;
    }

    public void setExpandedBounds(Rectangle expandedBounds) {
        this.expandedBounds = expandedBounds != null ? new Rectangle(expandedBounds) : null;
    }

    public Dimension getSummarySize() {
        return summarySize != null ? new Dimension(summarySize) : null;
    }

    public void setSummarySize(Dimension summarySize) {
        this.summarySize = summarySize != null ? new Dimension(summarySize) : null;
    }

    @Override
    public void saveState(@NotNull StateWriter writer) {
        super.saveState(writer);
        if (expandedBounds != null) {
            writer.writeInt("expandedX", expandedBounds.x);
            writer.writeInt("expandedY", expandedBounds.y);
            writer.writeInt("expandedWidth", expandedBounds.width);
            writer.writeInt("expandedHeight", expandedBounds.height);
        }
        if (summarySize != null) {
            writer.writeInt("summaryWidth", summarySize.width);
            writer.writeInt("summaryHeight", summarySize.height);
        }
    }

    /**
     * Like the base placement, a size is taken only when both its width and height are stored.
     */
    @Override
    public void loadState(@NotNull StateReader reader) throws ReadException {
        super.loadState(reader);
        int width = reader.readInt("expandedWidth", -1);
        int height = reader.readInt("expandedHeight", -1);
        if (width >= 0 && height >= 0) {
            expandedBounds = new Rectangle(reader.readInt("expandedX", 0), reader.readInt("expandedY", 0), width, height);
        }
        int summaryWidth = reader.readInt("summaryWidth", -1);
        int summaryHeight = reader.readInt("summaryHeight", -1);
        if (summaryWidth >= 0 && summaryHeight >= 0) {
            summarySize = new Dimension(summaryWidth, summaryHeight);
        }
    }
}
