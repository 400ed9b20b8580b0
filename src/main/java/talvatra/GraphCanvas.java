/*
 * Paints a GraphModel on a fixed grid of node boxes and scales the whole drawing by zoom. Painting
 * works in unzoomed grid pixels from rawBounds, while mouse hits and scrolling use boundsOf, which
 * applies the same zoom. Every selection change goes through setSelectedItems, which repaints and
 * tells the controller. The tooltip text comes from the owner controller given to setOwner. The
 * zoom and export tasks are the canvas's own actions.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The drawing of the revision graph: one column per path, one row per revision, lines from each
 * revision to the ones made from it, and merge arrows when merge info is shown. Clicking selects,
 * double-clicking runs the action handler; zooming scales the drawing.
 */
final class GraphCanvas extends JComponent {
    /**
     * The gap between node boxes and around the edge of the grid, in unzoomed pixels; setSpacing
     * can replace it.
     */
    public static final Dimension DEFAULT_SPACING = new Dimension(20, 16);
    /**
     * Every node box has this size before zoom, whatever its text.
     */
    private static final Dimension NODE_SIZE = new Dimension(120, 28);

    private final RevisionGraphRenderer renderer;
    private final RevisionGraphRenderer tooltipRenderer;
    private final RevisionGraphController controller;
    /**
     * Zooming in by 1.25 and out by 0.8 cancel out, since 1.25 × 0.8 = 1, unless the zoom limits
     * cut in.
     */
    private final Task zoomIn = new ZoomTask(this, 1.25);
    private final Task zoomOut = new ZoomTask(this, 0.8);
    private GraphModel model;
    private GraphOverlay overlay;
    private Dimension spacing = DEFAULT_SPACING;
    private double zoom = 1.0;
    /**
     * Holds items in selection order; getSelectedItem reports an item only when exactly one is
     * selected.
     */
    private final List<GraphItem> selection = new ArrayList<GraphItem>();
    private GraphActionHandler actionHandler;
    private RevisionGraphController owner;

    GraphCanvas(RevisionGraphRenderer renderer, RevisionGraphRenderer tooltipRenderer, RevisionGraphController controller,
                boolean focusable) {
        this.renderer = renderer;
        this.tooltipRenderer = tooltipRenderer;
        this.controller = controller;
        setFocusable(true);
        setOpaque(true);
        setBackground(Color.WHITE);
        // A non-null tooltip text registers the component with the Swing tooltip manager, so
        // getToolTipText(MouseEvent) is asked for each mouse position.
        setToolTipText("");
        zoomIn.setLabel("Zoom In");
        zoomOut.setLabel("Zoom Out");
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                // A press on empty space finds no node and so clears the selection. A double-click
                // on a node selects it first and then calls the action handler.
                GraphNode node = nodeAt(e.getX(), e.getY());
                select(node);
                if (node != null && e.getClickCount() == 2 && actionHandler != null) {
                    actionHandler.nodeActivated(node);
                }
            }
        });
    }

    /**
     * Drops the old selection, since its items belong to the previous graph. The controller is not
     * told here. relayout then recomputes the preferred size.
     */
    public void setModel(GraphModel model) {
        this.model = model;
        selection.clear();
        relayout();
    }

    public void setOwner(RevisionGraphController owner) {
        this.owner = owner;
    }

    public void setSpacing(Dimension spacing) {
        this.spacing = spacing;
    }

    public void setOverlay(GraphOverlay overlay) {
        this.overlay = overlay;
    }

    public void setActionHandler(GraphActionHandler handler) {
        this.actionHandler = handler;
    }

    /**
     * revalidate lets the enclosing scroll pane take up the new preferred size after a model or
     * zoom change; refresh only repaints.
     */
    public void relayout() {
        revalidate();
        repaint();
    }

    public void refresh() {
        repaint();
    }

    public List getSelectedItems() {
        // A copy, so later selection changes do not show through the returned list.
        return Collections.unmodifiableList(new ArrayList<GraphItem>(selection));
    }

    public GraphItem getSelectedItem() {
        return selection.size() == 1 ? selection.get(0) : null;
    }

    /**
     * Skips entries that are not GraphItems. When the first selected item is a node, it is
     * scrolled into view using zoomed bounds. The controller gets the single selected item, or
     * null when none or several are selected.
     */
    public void setSelectedItems(List items) {
        selection.clear();
        for (Object item : items) {
            if (item instanceof GraphItem) {
                selection.add((GraphItem) item);
            }
        }
        if (!selection.isEmpty() && selection.get(0) instanceof GraphNode) {
            scrollRectToVisible(boundsOf((GraphNode) selection.get(0)));
        }
        repaint();
        controller.onSelectionChanged(getSelectedItem());
    }

    public void select(GraphItem item) {
        // A null item clears the selection.
        setSelectedItems(item != null ? Collections.singletonList(item) : Collections.emptyList());
    }

    public Task getPopupAction() {
        return zoomIn;
    }

    public Task getSecondaryAction() {
        return zoomOut;
    }

    public void populatePopupMenu(JPopupMenu menu) {
        menu.add(new JMenuItem(zoomIn));
        menu.add(new JMenuItem(zoomOut));
    }

    /**
     * An action that saves the graph as a PNG image.
     */
    public Task createAction(ParentWindow parent) {
        return new ExportTask(this, parent);
    }

    void zoom(double factor) {
        // Clamps the zoom to between 0.25 and 4.0. Starting from 1.0, six zoom-ins give about
        // 3.81, and a seventh would give 4.77, which is held at 4.0.
        zoom = Math.max(0.25, Math.min(4.0, zoom * factor));
        relayout();
    }

    /**
     * With no model the canvas asks for 200×200. For example, 3 columns and 10 rows at default
     * spacing give a width of 3×140+20 = 440 and a height of 10×44+16 = 456; at zoom 1.25 that is
     * 550×570.
     */
    public Dimension getPreferredSize() {
        if (model == null) {
            return new Dimension(200, 200);
        }
        int width = model.getColumns().size() * (NODE_SIZE.width + spacing.width) + spacing.width;
        int height = model.getRowCount() * (NODE_SIZE.height + spacing.height) + spacing.height;
        return new Dimension((int) (width * zoom), (int) (height * zoom));
    }

    public String getToolTipText(MouseEvent e) {
        GraphNode node = nodeAt(e.getX(), e.getY());
        // A tooltip shows only over a visible node while an owner is set; the node's user object
        // must be an OriginInfo.
        return node != null && owner != null ? owner.getRevisionTooltip((OriginInfo) node.getUserObject(), null) : null;
    }

    /**
     * Draws on a copy of the Graphics, disposed in finally, so the scale and stroke do not leak
     * into other painting. The background is filled before the model check, so a canvas without a
     * model still clears. Lines come first, then merge arrows, then nodes on top, so the boxes
     * cover the line ends.
     */
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            if (model == null) {
                return;
            }
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.scale(zoom, zoom);
            g.setColor(Color.GRAY);
            for (GraphNode node : model.getNodes()) {
                // Draws from the bottom centre of the parent box to the top centre of the child
                // box; only the child's visibility is tested.
                if (node.getParent() != null && renderer.isVisible(node)) {
                    Rectangle from = rawBounds(node.getParent());
                    Rectangle to = rawBounds(node);
                    g.drawLine(from.x + from.width / 2, from.y + from.height, to.x + to.width / 2, to.y);
                }
            }
            if (overlay != null) {
                g.setColor(new Color(0, 128, 0));
                g.setStroke(new BasicStroke(1.5f));
                for (GraphNode node : model.getNodes()) {
                    // Each arrow runs from the middle of the source's right edge to the middle of
                    // the target's left edge. Targets without a node in this model are skipped.
                    for (OriginInfo target : overlay.getTargets((OriginInfo) node.getUserObject())) {
                        GraphNode targetNode = nodeOf(target);
                        if (targetNode != null) {
                            Rectangle from = rawBounds(node);
                            Rectangle to = rawBounds(targetNode);
                            g.drawLine(from.x + from.width, from.y + from.height / 2, to.x, to.y + to.height / 2);
                        }
                    }
                }
            }
            for (GraphNode node : model.getNodes()) {
                if (renderer.isVisible(node)) {
                    renderer.paintNode(g, node, rawBounds(node), selection.contains(node));
                }
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * Finds the node by the identity of its OriginInfo, not by equality, with a pass over all
     * nodes for each overlay target.
     */
    private GraphNode nodeOf(OriginInfo origin) {
        for (GraphNode node : model.getNodes()) {
            if (node.getUserObject() == origin) {
                return node;
            }
        }
        return null;
    }

    /**
     * The box in unzoomed pixels. For example, column 2 and row 3 at default spacing give x =
     * 20+2×140 = 300 and y = 16+3×44 = 148, with a size of 120×28.
     */
    private Rectangle rawBounds(GraphNode node) {
        return new Rectangle(spacing.width + node.getColumn() * (NODE_SIZE.width + spacing.width),
                             spacing.height + node.getRow() * (NODE_SIZE.height + spacing.height),
                             NODE_SIZE.width, NODE_SIZE.height);
    }

    /**
     * The same box in screen pixels, each value scaled and cut to an int, to match mouse
     * coordinates and scrollRectToVisible.
     */
    private Rectangle boundsOf(GraphNode node) {
        Rectangle raw = rawBounds(node);
        return new Rectangle((int) (raw.x * zoom), (int) (raw.y * zoom), (int) (raw.width * zoom), (int) (raw.height * zoom));
    }

    /**
     * Returns the first visible node whose zoomed box holds the point, and null in the gaps or
     * when there is no model.
     */
    GraphNode nodeAt(int x, int y) {
        if (model == null) {
            return null;
        }
        for (GraphNode node : model.getNodes()) {
            if (renderer.isVisible(node) && boundsOf(node).contains(x, y)) {
                return node;
            }
        }
        return null;
    }

    private static final class ZoomTask extends Task {
        private final GraphCanvas canvas;
        private final double factor;

        ZoomTask(GraphCanvas canvas, double factor) {
            this.canvas = canvas;
            this.factor = factor;
        }

        public void run() {
            canvas.zoom(factor);
        }
    }

    /**
     * Renders the canvas at its preferred size into an RGB image and writes it as PNG to the
     * chosen file; cancelling the chooser writes nothing.
     */
    private static final class ExportTask extends Task {
        private final GraphCanvas canvas;
        private final ParentWindow parent;

        ExportTask(GraphCanvas canvas, ParentWindow parent) {
            this.canvas = canvas;
            this.parent = parent;
            setLabel("Export...");
        }

        public void run() {
            JFileChooser chooser = new JFileChooser();
            chooser.setSelectedFile(new File("revision-graph.png"));
            if (chooser.showSaveDialog(parent.getWindow()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            Dimension size = canvas.getPreferredSize();
            // BufferedImage rejects a width or height of zero, so each side is at least 1.
            BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            try {
                // paintComponent fills getWidth by getHeight, so the canvas gets the image size
                // first; otherwise part of the image could stay unpainted.
                canvas.setSize(size);
                canvas.paintComponent(g);
            } finally {
                g.dispose();
            }
            try {
                ImageIO.write(image, "png", chooser.getSelectedFile());
            } catch (IOException e) {
                Dialogs.showError("Export", e.getMessage(), null, false, parent);
            }
        }
    }
}
