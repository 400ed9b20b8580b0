/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel, TabTitleSync), only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

/**
 * One dockable panel: a title pane on top of the content pane. Its docking manager places it at
 * a side of the workspace, alone or as a tab of a group.
 */
public class DockableFrame extends JPanel {
    /** Title-pane button that hides the frame. */
    public static final int BUTTON_HIDE = 1;
    /** Title-pane button that maximizes the frame or restores it. */
    public static final int BUTTON_MAXIMIZE = 2;

    private final DockContext context;
    private final BasicDockableFrameTitlePane titlePane;
    private Container contentPane;
    private String key;
    private String title;
    private String tabTitle;
    private String sideTitle;
    private int availableButtons = BUTTON_HIDE | BUTTON_MAXIMIZE;
    private boolean showContextMenu = true;
    private boolean active;
    private DefaultDockingManager dockingManager;

    public DockableFrame(DockContext context) {
        super(new BorderLayout());
        this.context = context;
        Border border = UIManager.getBorder("DockableFrame.border");
        if (border != null) {
            setBorder(border);
        }
        Color background = UIManager.getColor("DockableFrame.background");
        if (background != null) {
            setBackground(background);
        }
        titlePane = new BasicDockableFrameTitlePane(this);
        add(titlePane, BorderLayout.NORTH);
    }

    public DockContext getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void setContentPane(Container contentPane) {
        if (this.contentPane != null) {
            remove(this.contentPane);
        }
        this.contentPane = contentPane;
        add(contentPane, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        titlePane.refresh();
        firePropertyChange("title", old, title);
    }

    /** The text of the frame's tab when it shares its place with other frames. */
    public String getTabTitle() {
        return tabTitle != null ? tabTitle : title;
    }

    public void setTabTitle(String tabTitle) {
        String old = this.tabTitle;
        this.tabTitle = tabTitle;
        firePropertyChange("tabTitle", old, tabTitle);
    }

    /** A short title; shown as the tool tip of the frame's tab. */
    public String getSideTitle() {
        return sideTitle != null ? sideTitle : getTabTitle();
    }

    public void setSideTitle(String sideTitle) {
        String old = this.sideTitle;
        this.sideTitle = sideTitle;
        firePropertyChange("sideTitle", old, sideTitle);
    }

    public int getAvailableButtons() {
        return availableButtons;
    }

    /** A mask of BUTTON_HIDE and BUTTON_MAXIMIZE: the buttons the title pane shows. */
    public void setAvailableButtons(int availableButtons) {
        this.availableButtons = availableButtons;
        titlePane.refresh();
    }

    public boolean isShowContextMenu() {
        return showContextMenu;
    }

    /** Whether a right click on the title pane offers the frame's commands. */
    public void setShowContextMenu(boolean showContextMenu) {
        this.showContextMenu = showContextMenu;
    }

    /** Shows the component in the title pane in place of the plain title text. */
    public void setTitleLabelComponent(JComponent component) {
        titlePane.setTitleComponent(component);
    }

    public boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            titlePane.refresh();
        }
    }

    /** The manager the frame was added to; null before that. */
    public DefaultDockingManager getDockingManager() {
        return dockingManager;
    }

    void setDockingManager(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }
}
