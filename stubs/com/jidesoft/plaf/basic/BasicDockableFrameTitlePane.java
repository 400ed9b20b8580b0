/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.plaf.basic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;

/**
 * The title bar of a dockable frame: the title (or the component set in its place) and the
 * frame's buttons. A press activates the frame, a double click runs the manager's double-click
 * action, a right click shows the frame's commands when the frame allows it.
 */
public class BasicDockableFrameTitlePane extends JPanel {
    private final DockableFrame frame;
    private final JLabel titleLabel = new JLabel();
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    private JComponent titleComponent;

    public BasicDockableFrameTitlePane(DockableFrame frame) {
        super(new BorderLayout());
        this.frame = frame;
        Border border = UIManager.getBorder("DockableFrame.titleBorder");
        Insets margin = UIManager.getInsets("DockableFrameTitlePane.margin");
        Border inner = margin != null ? new EmptyBorder(margin) : null;
        setBorder(border != null && inner != null ? new CompoundBorder(border, inner) : border != null ? border : inner);
        buttonPanel.setOpaque(false);
        add(titleLabel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.EAST);
        addMouseListener(new TitleMouseHandler());
        refresh();
    }

    /** Shows component in place of the title text; null brings the text back. */
    public void setTitleComponent(JComponent component) {
        remove(titleComponent != null ? titleComponent : titleLabel);
        titleComponent = component;
        add(component != null ? component : titleLabel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /** Takes over the frame's title, active state and available buttons. */
    public void refresh() {
        titleLabel.setText(frame.getTitle());
        Color foreground = UIManager.getColor(frame.isActive() ? "DockableFrame.activeTitleForeground" : "DockableFrame.inactiveTitleForeground");
        if (foreground != null) {
            titleLabel.setForeground(foreground);
        }
        buttonPanel.removeAll();
        DefaultDockingManager manager = frame.getDockingManager();
        boolean maximized = manager != null && manager.isMaximized(frame);
        if ((frame.getAvailableButtons() & DockableFrame.BUTTON_MAXIMIZE) != 0) {
            buttonPanel.add(createButton(new MaximizeAction(maximized)));
        }
        if ((frame.getAvailableButtons() & DockableFrame.BUTTON_HIDE) != 0) {
            buttonPanel.add(createButton(new HideAction()));
        }
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Object painter = UIManager.get("Theme.painter");
        if (painter instanceof ThemePainter) {
            ((ThemePainter) painter).paintDockableFrameTitlePane(this, g, new Rectangle(0, 0, getWidth(), getHeight()),
                    SwingConstants.HORIZONTAL, frame.isActive() ? ThemePainter.STATE_SELECTED : ThemePainter.STATE_DEFAULT);
        }
    }

    private static JButton createButton(Action action) {
        JButton button = new JButton(action);
        if (action.getValue(Action.SMALL_ICON) != null) {
            button.setHideActionText(true);
        }
        button.setFocusable(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    private static void putIcon(Action action, String iconKey) {
        Icon icon = UIManager.getIcon(iconKey);
        if (icon != null && icon.getIconWidth() > 0) {
            action.putValue(Action.SMALL_ICON, icon);
        }
    }

    /** Hides the frame from its side. */
    private final class HideAction extends AbstractAction {
        HideAction() {
            super("Hide");
            putValue(SHORT_DESCRIPTION, "Hide");
            putIcon(this, "DockableFrameTitlePane.hideIcon");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            DefaultDockingManager manager = frame.getDockingManager();
            if (manager != null) {
                manager.hideFrame(frame.getKey());
            }
        }
    }

    /** Maximizes the frame over the whole holder, or restores the arrangement. */
    private final class MaximizeAction extends AbstractAction {
        private final boolean maximized;

        MaximizeAction(boolean maximized) {
            super(maximized ? "Restore" : "Maximize");
            this.maximized = maximized;
            putValue(SHORT_DESCRIPTION, getValue(NAME));
            putIcon(this, maximized ? "DockableFrameTitlePane.restoreIcon" : "DockableFrameTitlePane.maximizeIcon");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            DefaultDockingManager manager = frame.getDockingManager();
            if (manager == null) {
                return;
            }
            if (maximized) {
                manager.restoreFrame();
            } else {
                manager.maximizeFrame(frame.getKey());
            }
        }
    }

    private final class TitleMouseHandler extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            DefaultDockingManager manager = frame.getDockingManager();
            if (manager != null) {
                manager.activateFrame(frame.getKey());
            }
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            DefaultDockingManager manager = frame.getDockingManager();
            if (manager != null && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2
                    && manager.getDoubleClickAction() == DefaultDockingManager.DOUBLE_CLICK_TO_MAXIMIZE) {
                if (manager.isMaximized(frame)) {
                    manager.restoreFrame();
                } else {
                    manager.maximizeFrame(frame.getKey());
                }
            }
        }

        private void showPopup(MouseEvent e) {
            if (!e.isPopupTrigger() || !frame.isShowContextMenu() || frame.getDockingManager() == null) {
                return;
            }
            // The menu in this stub offers only Maximize (or Restore) and Hide. The JIDE title
            // pane's context menu also lists floating and auto-hide commands, which this stub
            // leaves out because its frames never float.
            JPopupMenu menu = new JPopupMenu();
            menu.add(new MaximizeAction(frame.getDockingManager().isMaximized(frame)));
            menu.add(new HideAction());
            menu.show(BasicDockableFrameTitlePane.this, e.getX(), e.getY());
        }
    }
}
