/*
 * Shows a wizard's included pages as a column of title labels. Each change the PageList fires
 * rebuilds every label, and the current page's label is bold.
 */
package talvatra;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The list of a wizard's page titles on the left side of the dialog; the current page is bold.
 */
final class PageListPanel extends JPanel {
    private final PageList pageList;

    PageListPanel(PageList pageList, Container parent) {
        // Zero rows means any number of rows in one column, with 4 pixels between labels.
        super(new GridLayout(0, 1, 0, 4));
        this.pageList = pageList;
        setOpaque(false);
        pageList.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                rebuild();
            }
        });
        rebuild();
        parent.add(this);
    }

    private void rebuild() {
        removeAll();
        // Before any page is shown, PageList reports the first page as current, so that page
        // starts out bold.
        WizardPage current = pageList.getCurrentPage();
        for (WizardPage page : pageList.getPages()) {
            JLabel label = new JLabel(page.getTitle());
            label.setFont(label.getFont().deriveFont(page == current ? Font.BOLD : Font.PLAIN));
            add(label);
        }
        revalidate();
        repaint();
    }
}
