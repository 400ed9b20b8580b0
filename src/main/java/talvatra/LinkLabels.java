package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Makes the link in an HTML label clickable: a click tells the listener that the link (the href
 * of the label's text) was activated.
 */
final class LinkLabels {
    private static final Pattern HREF = Pattern.compile("href=\"([^\"]*)\"");

    private LinkLabels() {
    }

    static void addHyperlinkListener(final JLabel label, final HyperlinkListener listener) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!label.isEnabled()) {
                    return;
                }
                Matcher matcher = HREF.matcher(String.valueOf(label.getText()));
                String link = matcher.find() ? matcher.group(1) : null;
                listener.hyperlinkUpdate(new HyperlinkEvent(label, HyperlinkEvent.EventType.ACTIVATED, null, link));
            }
        });
    }
}
