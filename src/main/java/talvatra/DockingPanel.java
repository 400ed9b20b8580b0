/*
 * Wraps a JIDE docking manager so that keyed dockable panels become frames around a central
 * workspace, and so that named layouts from a layout store can be switched. A static block sets
 * look-and-feel defaults once: no-op title pane painting, cropped title-button icons, and shared
 * colors and borders. attach calls beginLoadLayoutData and resetLayout calls loadLayoutData, so
 * frames added between the two are laid out together when resetLayout runs. Each layout switch
 * first saves the outgoing layout's arrangement as encoded text on that layout object.
 * showWaitCursor and restoreCursor share saved cursor state and must be called in pairs.
 */
package talvatra;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.Workspace;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.plaf.DockableFrameUI;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class DockingPanel {

    private static final Logger log = LoggerFactory.getLogger("sc.dockingManager");
    // client property key under which each frame stores its DockablePanel
    private static final Object panelProperty = new Object();

    /**
     * Panels by frame key. addPanelFrame rejects a key already present, and applyCursor finds each
     * frame's content through this map.
     */
    private final Map<String, DockablePanel> framesByKey = new HashMap<String, DockablePanel>();
    private final DockableHolderPanel holderPanel;
    private final DefaultDockingManager dockingManager;
    private final FrameRegistry frameRegistry;
    private final GridConstraints constraints;
    private final JComponent panelComponent;
    private final JComponent workspacePanel;
    private final LayoutStore layoutStore;
    private final ListenerList layoutListeners = new ListenerList();
    /**
     * Set by showWaitCursor and cleared by restoreCursor, together with cursorFrameKeys; both are
     * non-null only between those two calls.
     */
    private Cursor savedCursor;
    private String[] cursorFrameKeys;
    /**
     * Null until selectLayout first runs; dispose and reloadCurrentLayout dereference it.
     */
    private DockLayout currentLayout;

    static {
        // These defaults are global and are installed once, when the class loads, so they reach
        // every docking frame created afterwards.
        UIDefaults uiDefaults = UIManager.getLookAndFeelDefaults();
        uiDefaults.put("Theme.painter", new NoOpTitlePanePainter());
        // All title-button images come from this one strip. Each key below gets the 10-pixel-high
        // cell at its own y offset, from 0 through 70 in steps of 10.
        ImageIcon icon = IconsFactory.getImageIcon(DockableFrameUI.class, "vsnet/icons/title_buttons_windows.gif");

        uiDefaults.put("DockableFrameTitlePane.margin", new Insets(0, 0, 0, 0));
        uiDefaults.put("DockableFrameTitlePane.hideIcon", createTitleIcon(icon, 0));
        uiDefaults.put("DockableFrameTitlePane.unfloatIcon", createTitleIcon(icon, 10));
        uiDefaults.put("DockableFrameTitlePane.floatIcon", createTitleIcon(icon, 20));
        uiDefaults.put("DockableFrameTitlePane.autohideIcon", createTitleIcon(icon, 30));
        uiDefaults.put("DockableFrameTitlePane.stopAutohideIcon", createTitleIcon(icon, 40));
        uiDefaults.put("DockableFrameTitlePane.hideAutohideIcon", createTitleIcon(icon, 50));
        uiDefaults.put("DockableFrameTitlePane.maximizeIcon", createTitleIcon(icon, 60));
        uiDefaults.put("DockableFrameTitlePane.restoreIcon", createTitleIcon(icon, 70));

        Color titleColor = uiDefaults.getColor("controlText");
        uiDefaults.put("DockableFrame.border", FrameBorders.DEFAULT);
        if (Platform.isMac())
            uiDefaults.put("DockableFrame.background", UIManager.getColor("Panel.background"));
        uiDefaults.put("DockableFrame.titleBorder", ComponentSizing.TITLE_BORDER);

        uiDefaults.put("DockableFrame.activeTitleForeground", titleColor);
        uiDefaults.put("DockableFrame.inactiveTitleForeground", titleColor);
        uiDefaults.put("DockableFrameTitlePane.showIcon", Boolean.FALSE);
        uiDefaults.put("DockableFrameTitlePane.titleBarComponent", Boolean.TRUE);
        UIManager.put("jidesoft.extendsionInstalled", Boolean.TRUE);
        // Docking split-pane dividers get the same width as standard Swing split panes.
        UIManager.put("JideSplitPane.dividerSize", new Integer(UIManager.getInt("SplitPane.dividerSize")));
    }

    /**
     * The constraints argument is stored without a null check; it is later handed to every frame's
     * title bar.
     */
    public DockingPanel(DockingHost frameHost, FrameRegistry frameRegistry, GridConstraints constraints, LayoutStore layoutStore) {
        if (frameHost == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (frameRegistry == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (layoutStore == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        this.frameRegistry = frameRegistry;
        this.constraints = constraints;
        this.layoutStore = layoutStore;
        holderPanel = new DockableHolderPanel(frameHost.getDockingContainer());
        dockingManager = (DefaultDockingManager) holderPanel.getDockingManager();
        dockingManager.setFloatable(false);
        dockingManager.setOutlineMode(0);
        dockingManager.setDoubleClickAction(1);
        JComponent container = holderPanel;
        // On Mac the holder is made transparent inside an opaque wrapper panel, and getComponent
        // returns that wrapper instead of the holder.
        if (Platform.isMac()) {
            holderPanel.setOpaque(false);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(holderPanel, BorderLayout.CENTER);
            panel.setOpaque(true);
            container = panel;
        }
        panelComponent = container;
        // Created here but only placed into the docking workspace by attach.
        workspacePanel = new JPanel(new BorderLayout());
        workspacePanel.setFocusable(false);
    }

    public GridConstraints getActions() {
        return constraints;
    }

    public LayoutStore getLayoutStore() {
        return layoutStore;
    }

    public JComponent getComponent() {
        return panelComponent;
    }

    /**
     * Saves the workspace's current cursor and the given keys, then sets the wait cursor on the
     * workspace and on each named frame's content. Every key must belong to a panel added earlier.
     */
    public void showWaitCursor(String... frameKeys) {
        savedCursor = workspacePanel.getCursor();
        log.debug("setting wait cursor (last cursor = " + ObjectDescriptions.describe(savedCursor) + ", dm = " + ObjectDescriptions.describe(this) + ")");
        this.cursorFrameKeys = frameKeys;
        applyCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), this.cursorFrameKeys);
    }

    public void selectLayout(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        DockLayout layout = layoutStore.findLayout(name);
        // Comparing references means that reselecting the current layout does nothing and fires no
        // listeners.
        if (layout == currentLayout)
            return;
        // Stores the outgoing layout's arrangement on that layout, so switching back later
        // restores it as left.
        if (currentLayout != null)
            currentLayout.setData(captureLayout());
        currentLayout = layout;
        layoutStore.setCurrentName(name);
        String data = currentLayout.getData();
        // A layout that was shown before carries captured data, which is decoded and applied
        // directly instead of reading the store.
        if (data != null) {
            dockingManager.setLayoutRawData(LayoutCodec.decode(data));
            layoutListeners.fire(this);
            return;
        }
        // Reached only for a layout with no captured data, such as one selected for the first
        // time. Its stored bytes become the default layout, and if there are none the frames keep
        // their current arrangement.
        byte[] layoutData = layoutStore.loadData(name);
        if (layoutData != null)
            applyLayout(layoutData);
        layoutListeners.fire(this);
    }

    public DockLayout getCurrentLayout() {
        return currentLayout;
    }

    public void dispose() {
        // Saves the current arrangement before the manager is disposed; this needs a layout to
        // have been selected.
        currentLayout.setData(captureLayout());
        dockingManager.dispose();
    }

    public JComponent getWorkspacePanel() {
        return workspacePanel;
    }

    public void attach(Component defaultFocusComponent) {
        Workspace workspace = dockingManager.getWorkspace();
        workspace.add(workspacePanel);
        if (defaultFocusComponent != null)
            workspace.setDefaultFocusComponent(defaultFocusComponent);
        ComponentSizing.apply(workspace);
        // Begins a layout load that resetLayout later completes with loadLayoutData.
        dockingManager.beginLoadLayoutData();
    }

    public void addPanel(DockablePanel panel, int dialog, int preferredIndex) {
        if (panel == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        addPanelFrame(panel, panel.getKey(), dialog, preferredIndex);
    }

    /**
     * dialog is the frame's initial side and preferredIndex its initial index. The frame takes the
     * panel's content and the same text for its title, tab title and side title.
     */
    public void addPanelFrame(DockablePanel panel, String key, int dialog, int preferredIndex) {
        if (panel == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (key == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        // A second frame with the same key is rejected, and the panel is recorded before the frame
        // is built.
        Assert.isTrue(!framesByKey.containsKey(key));
        framesByKey.put(key, panel);
        DockableFrame frame = new DockableFrame(new FrameModel());
        frame.setKey(key);
        frame.setContentPane(panel.getContent());
        frame.setTitle(panel.getTitle());
        frame.setTabTitle(panel.getTitle());
        frame.setSideTitle(panel.getTitle());
        frame.setToolTipText(null);
        frame.getContext().setInitMode(4);
        frame.getContext().setInitSide(dialog);
        frame.getContext().setInitIndex(preferredIndex);
        frame.setShowContextMenu(false);
        frame.setAvailableButtons(0);
        // Lets showFrame get from a frame returned by the manager back to its panel.
        frame.putClientProperty(panelProperty, panel);
        wireFrame(panel, frame);
        // Keeps the tab and side titles in step with later "tabTitle" changes on the panel.
        panel.addListener(new TabTitleSync(this, panel, frame));
        dockingManager.addFrame(frame);
        // Only title panes that are among the frame's children right after addFrame get the click
        // listener. A click focuses the panel's first title component.
        for (Component c : frame.getComponents()) {
            if (c instanceof BasicDockableFrameTitlePane)
                c.addMouseListener(new TitleClickListener(this, panel));
        }
    }

    public void resetLayout(String defaultName) {
        if (defaultName == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // When the store has no startup name, the layout named by defaultName is selected instead.
        String startupName = layoutStore.getStartupName();
        dockingManager.loadLayoutData();
        ComponentSizing.apply(holderPanel);
        selectLayout(startupName != null ? startupName : defaultName);
    }

    public void restoreCursor() {
        log.debug("setting default cursor (last cursor = " + ObjectDescriptions.describe(savedCursor) + ", dm = " + ObjectDescriptions.describe(this) + ")");
        // Both values must have been set by showWaitCursor. They are cleared afterwards, so a
        // second restoreCursor without a new showWaitCursor fails these checks.
        Assert.notNull(savedCursor);
        Assert.notNull(cursorFrameKeys);
        applyCursor(savedCursor, cursorFrameKeys);
        savedCursor = null;
        cursorFrameKeys = null;
    }

    public void reloadCurrentLayout() {
        // Reapplies the stored bytes for the current layout, which discards arrangement changes,
        // then overwrites the layout's captured data with the result. It does nothing when the
        // store has no data, and it fires no layout listeners.
        byte[] layoutData = layoutStore.loadData(layoutStore.nameOf(currentLayout));
        if (layoutData == null)
            return;
        applyLayout(layoutData);
        currentLayout.setData(captureLayout());
    }

    public void addLayoutListener(Listener l) {
        layoutListeners.add(l);
    }

    public void showFrame(String frameKey) {
        if (frameKey == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // restoreFrame is called first, before the frame is looked up and activated.
        dockingManager.restoreFrame();
        DockableFrame frame = dockingManager.getFrame(frameKey);
        if (frame != null) {
            dockingManager.activateFrame(frameKey);
            // A frame without a DockablePanel under this property is activated but not focused.
            Object panel = frame.getClientProperty(panelProperty);
            if (panel instanceof DockablePanel)
                focusPanel((DockablePanel)panel);
            return;
        }
        // The frame is unknown to the manager, so the registry is asked to open it.
        frameRegistry.open(frameKey);
    }

    private void wireFrame(final DockablePanel panel, DockableFrame frame) {
        panel.setFrame(frame);
        TitleBar titleBar = new TitleBar();
        JComponent titleLabelComponent = TitleLabels.create();
        titleLabelComponent.setFocusable(false);
        // The title label component is built separately and also set as the frame's title label
        // component, so the title bar and the frame share it.
        titleBar.install(
                constraints, new ComponentFactory3(this, panel), titleLabelComponent);
        frame.setTitleLabelComponent(titleLabelComponent);
        titleBar.setTitle(panel.getTitle());
        frameRegistry.register(panel);
        // SelectionSync marks this title bar active only while the registry's selection is this
        // panel, and TitleSync keeps its text current.
        frameRegistry.addSelectionListener(new SelectionSync(this, panel, titleBar));
        panel.addListener(new TitleSync(this, titleBar, panel));
    }

    private void applyLayout(byte[] layoutData) {
        try {
            // The bytes are loaded as the initial layout and then applied with resetToDefault.
            // Parse and I/O errors are only logged and are not rethrown.
            dockingManager.loadInitialLayout(new ByteArrayInputStream(layoutData));
            dockingManager.resetToDefault();
        } catch (ParserConfigurationException e) {
            log.error(e.getMessage(), e);
        } catch (SAXException e) {
            log.error(e.getMessage(), e);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    private String captureLayout() {
        // Produces the text form kept on DockLayout, which selectLayout decodes again with
        // LayoutCodec.decode.
        return LayoutCodec.encode(dockingManager.getLayoutRawData());
    }

    private void applyCursor(Cursor cursor, String[] cursorFrameKeys) {
        workspacePanel.setCursor(cursor);
        for (String frameKey : cursorFrameKeys) {
            // An unknown key makes framesByKey.get return null, and the call then throws
            // NullPointerException.
            framesByKey.get(frameKey).getContent().setCursor(cursor);
        }
    }

    private static ImageIcon createTitleIcon(ImageIcon sourceIcon, int y) {
        // Crops the 10x10 cell at (0, y) and paints it at (3, 3) in a transparent 16x16 image,
        // which leaves a 3-pixel margin on every side (3 + 10 + 3 = 16). The graphics object is
        // disposed even if painting throws.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2D = image.createGraphics();
        try {
            IconsFactory.getIcon(null, sourceIcon, 0, y, 10, 10).paintIcon(null, graphics2D, 3, 3);
        } finally {
            graphics2D.dispose();
        }
        return new ImageIcon(image);
    }

    /**
     * The panel must have at least one title component. Only the first one gets the focus.
     */
    static void focusPanel(DockablePanel panel) {
        if (panel == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // An empty title component collection makes next() throw NoSuchElementException. The first
        // element is cast to JComponent before focus is requested on it.
        ComponentSizing.requestFocus((JComponent) panel.getTitleComponents().iterator().next());
    }
}
