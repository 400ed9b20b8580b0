/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

/**
 * Arranges the dockable frames of one holder panel around its workspace: each side (north,
 * south, east, west) holds its frames in split panes, ordered by index; frames with the same side
 * and index share a tabbed pane. The arrangement (sides, indexes, hidden frames, divider
 * positions, selected tabs) is saved and loaded as a small XML document.
 */
public class DefaultDockingManager {
    /** A double click on a title pane does nothing. */
    public static final int DOUBLE_CLICK_NONE = 0;
    /** A double click on a title pane maximizes the frame, or restores it. */
    public static final int DOUBLE_CLICK_TO_MAXIMIZE = 1;

    private static final String ROOT = "dockingLayout";
    // Sides in the order they wrap the workspace: west and east first, north and south outside.
    private static final int[] SIDES = {DockContext.DOCK_SIDE_WEST, DockContext.DOCK_SIDE_EAST,
            DockContext.DOCK_SIDE_NORTH, DockContext.DOCK_SIDE_SOUTH};

    private final DockableHolderPanel holder;
    private final Workspace workspace = new Workspace();
    private final Map<String, DockableFrame> frames = new LinkedHashMap<String, DockableFrame>();
    private final Map<String, Placement> placements = new HashMap<String, Placement>();
    private final Map<String, Integer> dividers = new HashMap<String, Integer>();
    private final Map<String, String> selectedTabs = new HashMap<String, String>();
    private final Map<String, JSplitPane> splitPanes = new HashMap<String, JSplitPane>();
    private final PropertyChangeListener titleListener = new TitleListener();
    private Layout initialLayout;
    private boolean loading;
    private String maximizedKey;
    private int doubleClickAction = DOUBLE_CLICK_NONE;
    private boolean floatable;
    private int outlineMode;

    DefaultDockingManager(DockableHolderPanel holder) {
        this.holder = holder;
        rebuild();
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** Frames never float out of the holder here; the flag is only kept. */
    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
    }

    public boolean isFloatable() {
        return floatable;
    }

    /** Frames are not dragged here, so no outline is ever painted; the mode is only kept. */
    public void setOutlineMode(int outlineMode) {
        this.outlineMode = outlineMode;
    }

    public int getOutlineMode() {
        return outlineMode;
    }

    public int getDoubleClickAction() {
        return doubleClickAction;
    }

    /** DOUBLE_CLICK_TO_MAXIMIZE or DOUBLE_CLICK_NONE. */
    public void setDoubleClickAction(int doubleClickAction) {
        this.doubleClickAction = doubleClickAction;
    }

    /** Frames added from now until loadLayoutData are arranged together by loadLayoutData. */
    public void beginLoadLayoutData() {
        loading = true;
    }

    /** Ends the load that beginLoadLayoutData started and arranges all frames. */
    public void loadLayoutData() {
        loading = false;
        resetToDefault();
    }

    public void addFrame(DockableFrame frame) {
        frames.put(frame.getKey(), frame);
        placements.put(frame.getKey(), Placement.of(frame.getContext()));
        frame.setDockingManager(this);
        frame.addPropertyChangeListener(titleListener);
        refreshTitlePane(frame);
        if (!loading) {
            rebuild();
        }
    }

    public DockableFrame getFrame(String key) {
        return frames.get(key);
    }

    /** Shows the frame if it was hidden, brings its tab to the front and focuses it. */
    public void activateFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame == null) {
            return;
        }
        Placement placement = placements.get(key);
        // A frame added while a layout load was pending is not in the holder until it is laid out.
        if (placement.hidden || (maximizedKey != null && !maximizedKey.equals(key))
                || !SwingUtilities.isDescendingFrom(frame, holder)) {
            placement.hidden = false;
            maximizedKey = null;
            rebuild();
        }
        selectedTabs.put(placement.group(), key);
        if (frame.getParent() instanceof JTabbedPane) {
            ((JTabbedPane) frame.getParent()).setSelectedComponent(frame);
        }
        for (DockableFrame other : frames.values()) {
            other.setActive(other == frame);
        }
        Component content = frame.getContentPane();
        (content != null ? content : frame).requestFocusInWindow();
    }

    /** Takes the frame off its side until it is activated again. */
    public void hideFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame == null) {
            return;
        }
        placements.get(key).hidden = true;
        if (key.equals(maximizedKey)) {
            maximizedKey = null;
        }
        boolean wasActive = frame.isActive();
        frame.setActive(false);
        rebuild();
        if (wasActive) {
            workspace.focusDefault();
        }
    }

    /** Shows the frame alone over the whole holder until restoreFrame. */
    public void maximizeFrame(String key) {
        if (!frames.containsKey(key)) {
            return;
        }
        placements.get(key).hidden = false;
        maximizedKey = key;
        rebuild();
    }

    public boolean isMaximized(DockableFrame frame) {
        return frame.getKey() != null && frame.getKey().equals(maximizedKey);
    }

    /** Brings back the full arrangement when a frame is maximized; otherwise nothing changes. */
    public void restoreFrame() {
        if (maximizedKey != null) {
            maximizedKey = null;
            rebuild();
        }
    }

    /** Removes every frame and empties the holder. */
    public void dispose() {
        for (DockableFrame frame : frames.values()) {
            frame.removePropertyChangeListener(titleListener);
            frame.setDockingManager(null);
        }
        frames.clear();
        placements.clear();
        splitPanes.clear();
        maximizedKey = null;
        holder.removeAll();
        holder.revalidate();
        holder.repaint();
    }

    /** The current arrangement as an XML document. */
    public byte[] getLayoutRawData() {
        captureDividers();
        Layout layout = new Layout();
        for (Map.Entry<String, Placement> entry : placements.entrySet()) {
            layout.placements.put(entry.getKey(), entry.getValue().copy());
        }
        layout.dividers.putAll(dividers);
        layout.selectedTabs.putAll(selectedTabs);
        return layout.toBytes();
    }

    /**
     * Applies an arrangement that getLayoutRawData gave. Data this manager cannot read leaves
     * the arrangement as it is.
     */
    public void setLayoutRawData(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            apply(Layout.parse(new ByteArrayInputStream(data)));
        } catch (ParserConfigurationException e) {
            return;
        } catch (SAXException e) {
            return;
        } catch (IOException e) {
            return;
        }
        rebuild();
    }

    /** Reads an arrangement that resetToDefault applies from now on. */
    public void loadInitialLayout(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        initialLayout = Layout.parse(in);
    }

    /**
     * Puts every frame back where its context or, when one was loaded, the initial layout says.
     */
    public void resetToDefault() {
        for (DockableFrame frame : frames.values()) {
            placements.put(frame.getKey(), Placement.of(frame.getContext()));
        }
        dividers.clear();
        selectedTabs.clear();
        splitPanes.clear();
        maximizedKey = null;
        if (initialLayout != null) {
            apply(initialLayout);
        }
        rebuild();
    }

    private void apply(Layout layout) {
        for (Map.Entry<String, Placement> entry : layout.placements.entrySet()) {
            if (frames.containsKey(entry.getKey())) {
                placements.put(entry.getKey(), entry.getValue().copy());
            }
        }
        splitPanes.clear();
        dividers.putAll(layout.dividers);
        selectedTabs.putAll(layout.selectedTabs);
        maximizedKey = null;
    }

    /** Lays the holder out anew from the placements. */
    private void rebuild() {
        captureDividers();
        splitPanes.clear();
        holder.removeAll();
        DockableFrame maximized = maximizedKey != null ? frames.get(maximizedKey) : null;
        if (maximized != null) {
            holder.add(maximized, BorderLayout.CENTER);
        } else {
            Component center = workspace;
            for (int side : SIDES) {
                Component sideComponent = buildSide(side);
                if (sideComponent != null) {
                    center = joinWithCenter(side, sideComponent, center);
                }
            }
            holder.add(center, BorderLayout.CENTER);
        }
        for (DockableFrame frame : frames.values()) {
            refreshTitlePane(frame);
        }
        holder.revalidate();
        holder.repaint();
    }

    /** The groups of one side in index order, chained by split panes; null when it is empty. */
    private Component buildSide(int side) {
        TreeMap<Integer, List<DockableFrame>> groups = new TreeMap<Integer, List<DockableFrame>>();
        for (DockableFrame frame : frames.values()) {
            Placement placement = placements.get(frame.getKey());
            if (placement.side == side && !placement.hidden) {
                List<DockableFrame> group = groups.get(placement.index);
                if (group == null) {
                    group = new ArrayList<DockableFrame>();
                    groups.put(placement.index, group);
                }
                group.add(frame);
            }
        }
        Component result = null;
        int position = 0;
        for (Map.Entry<Integer, List<DockableFrame>> entry : groups.entrySet()) {
            Component group = buildGroup(side + ":" + entry.getKey(), entry.getValue());
            if (result == null) {
                result = group;
            } else {
                boolean across = side == DockContext.DOCK_SIDE_NORTH || side == DockContext.DOCK_SIDE_SOUTH;
                result = split(sideName(side) + "." + position, across ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, result, group, 0.5);
            }
            position++;
        }
        return result;
    }

    /** One frame alone, or a tabbed pane when several frames share the place. */
    private Component buildGroup(final String groupId, List<DockableFrame> group) {
        if (group.size() == 1) {
            return group.get(0);
        }
        final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
        for (DockableFrame frame : group) {
            tabs.addTab(frame.getTabTitle(), null, frame, frame.getSideTitle());
        }
        DockableFrame selected = frames.get(selectedTabs.get(groupId));
        if (selected != null && tabs.indexOfComponent(selected) >= 0) {
            tabs.setSelectedComponent(selected);
        }
        tabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Component selectedComponent = tabs.getSelectedComponent();
                if (selectedComponent instanceof DockableFrame) {
                    selectedTabs.put(groupId, ((DockableFrame) selectedComponent).getKey());
                }
            }
        });
        return tabs;
    }

    private Component joinWithCenter(int side, Component sideComponent, Component center) {
        String id = sideName(side);
        switch (side) {
            case DockContext.DOCK_SIDE_WEST:
                return split(id, JSplitPane.HORIZONTAL_SPLIT, sideComponent, center, 0.0);
            case DockContext.DOCK_SIDE_EAST:
                return split(id, JSplitPane.HORIZONTAL_SPLIT, center, sideComponent, 1.0);
            case DockContext.DOCK_SIDE_NORTH:
                return split(id, JSplitPane.VERTICAL_SPLIT, sideComponent, center, 0.0);
            default:
                return split(id, JSplitPane.VERTICAL_SPLIT, center, sideComponent, 1.0);
        }
    }

    private JSplitPane split(String id, int orientation, Component first, Component second, double resizeWeight) {
        JSplitPane splitPane = new JSplitPane(orientation, true, first, second);
        splitPane.setResizeWeight(resizeWeight);
        splitPane.setBorder(null);
        Integer location = dividers.get(id);
        if (location != null) {
            splitPane.setDividerLocation(location.intValue());
        }
        splitPanes.put(id, splitPane);
        return splitPane;
    }

    /** Remembers where the user left the dividers of the split panes on screen. */
    private void captureDividers() {
        for (Map.Entry<String, JSplitPane> entry : splitPanes.entrySet()) {
            JSplitPane splitPane = entry.getValue();
            if (splitPane.isShowing()) {
                dividers.put(entry.getKey(), splitPane.getDividerLocation());
            }
        }
    }

    private static String sideName(int side) {
        switch (side) {
            case DockContext.DOCK_SIDE_NORTH:
                return "N";
            case DockContext.DOCK_SIDE_SOUTH:
                return "S";
            case DockContext.DOCK_SIDE_EAST:
                return "E";
            default:
                return "W";
        }
    }

    private static void refreshTitlePane(DockableFrame frame) {
        for (Component c : frame.getComponents()) {
            if (c instanceof BasicDockableFrameTitlePane) {
                ((BasicDockableFrameTitlePane) c).refresh();
            }
        }
    }

    /** Keeps the tab of a frame in step with its tab and side titles. */
    private final class TitleListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            String name = event.getPropertyName();
            if (!"tabTitle".equals(name) && !"sideTitle".equals(name)) {
                return;
            }
            DockableFrame frame = (DockableFrame) event.getSource();
            if (frame.getParent() instanceof JTabbedPane) {
                JTabbedPane tabs = (JTabbedPane) frame.getParent();
                int index = tabs.indexOfComponent(frame);
                tabs.setTitleAt(index, frame.getTabTitle());
                tabs.setToolTipTextAt(index, frame.getSideTitle());
            }
        }
    }

    /** Where one frame is: side, index on that side, and whether it is hidden. */
    private static final class Placement {
        int side;
        int index;
        boolean hidden;

        static Placement of(DockContext context) {
            Placement placement = new Placement();
            placement.side = context.getInitSide();
            placement.index = context.getInitIndex();
            placement.hidden = context.getInitMode() != DockContext.STATE_FRAMEDOCKED;
            return placement;
        }

        Placement copy() {
            Placement placement = new Placement();
            placement.side = side;
            placement.index = index;
            placement.hidden = hidden;
            return placement;
        }

        String group() {
            return side + ":" + index;
        }
    }

    /** A saved arrangement and its XML form. */
    private static final class Layout {
        final Map<String, Placement> placements = new LinkedHashMap<String, Placement>();
        final Map<String, Integer> dividers = new TreeMap<String, Integer>();
        final Map<String, String> selectedTabs = new TreeMap<String, String>();

        static Layout parse(InputStream in) throws ParserConfigurationException, SAXException, IOException {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Errors reach the caller as exceptions only, not also as text on the console.
            builder.setErrorHandler(new DefaultHandler() {
                @Override
                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            Document document = builder.parse(in);
            Element root = document.getDocumentElement();
            if (!ROOT.equals(root.getTagName())) {
                throw new SAXException("Not a docking layout: <" + root.getTagName() + ">");
            }
            Layout layout = new Layout();
            try {
                NodeList list = root.getElementsByTagName("frame");
                for (int i = 0; i < list.getLength(); i++) {
                    Element element = (Element) list.item(i);
                    Placement placement = new Placement();
                    placement.side = Integer.parseInt(element.getAttribute("side"));
                    placement.index = Integer.parseInt(element.getAttribute("index"));
                    placement.hidden = Boolean.parseBoolean(element.getAttribute("hidden"));
                    layout.placements.put(element.getAttribute("key"), placement);
                }
                list = root.getElementsByTagName("divider");
                for (int i = 0; i < list.getLength(); i++) {
                    Element element = (Element) list.item(i);
                    layout.dividers.put(element.getAttribute("id"), Integer.valueOf(element.getAttribute("location")));
                }
            } catch (NumberFormatException e) {
                throw new SAXException("Bad number in docking layout: " + e.getMessage(), e);
            }
            NodeList list = root.getElementsByTagName("selected");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                layout.selectedTabs.put(element.getAttribute("group"), element.getAttribute("key"));
            }
            return layout;
        }

        byte[] toBytes() {
            try {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element root = document.createElement(ROOT);
                document.appendChild(root);
                for (Map.Entry<String, Placement> entry : placements.entrySet()) {
                    Element element = document.createElement("frame");
                    element.setAttribute("key", entry.getKey());
                    element.setAttribute("side", String.valueOf(entry.getValue().side));
                    element.setAttribute("index", String.valueOf(entry.getValue().index));
                    element.setAttribute("hidden", String.valueOf(entry.getValue().hidden));
                    root.appendChild(element);
                }
                for (Map.Entry<String, Integer> entry : dividers.entrySet()) {
                    Element element = document.createElement("divider");
                    element.setAttribute("id", entry.getKey());
                    element.setAttribute("location", String.valueOf(entry.getValue()));
                    root.appendChild(element);
                }
                for (Map.Entry<String, String> entry : selectedTabs.entrySet()) {
                    Element element = document.createElement("selected");
                    element.setAttribute("group", entry.getKey());
                    element.setAttribute("key", entry.getValue());
                    root.appendChild(element);
                }
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                transformer.transform(new DOMSource(document), new StreamResult(out));
                return out.toByteArray();
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException("The JDK's XML support is not configured", e);
            } catch (TransformerException e) {
                throw new IllegalStateException("The JDK's XML support is not configured", e);
            }
        }
    }
}
