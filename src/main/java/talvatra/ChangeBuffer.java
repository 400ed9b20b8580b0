package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The colour scheme the annotate view currently paints its lines with; the views showing the
 * lines are repainted when another scheme is chosen.
 */
final class ChangeBuffer implements SchemeListener {
    private final List views = new ArrayList();
    private ColorScheme2 scheme;

    public void schemeSelected(ColorScheme2 scheme) {
        this.scheme = scheme;
        for (Iterator i = views.iterator(); i.hasNext(); ) {
            ((Component) i.next()).repaint();
        }
    }

    /**
     * Null until a scheme is chosen.
     */
    ColorScheme2 getScheme() {
        return scheme;
    }

    void addView(Component view) {
        views.add(view);
    }
}
