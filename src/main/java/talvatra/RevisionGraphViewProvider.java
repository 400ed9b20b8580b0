/*
 * Settings page titled "Revision Graph". Its component comes from a `GraphLegendPanel`, and
 * `loadSettings` and `saveSettings` move the color settings into and out of that panel.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Settings page for the revision graph.
 */
public final class RevisionGraphViewProvider implements PageContent {

    private final GraphLegendPanel viewFactory;
    private final EditionComponents settingsStore;

    /**
     * Create the provider.
     *
     * @param settingsStore the settings store to modify
     */
    public RevisionGraphViewProvider(final EditionComponents settingsStore) {
        this.viewFactory = new GraphLegendPanel();
        this.settingsStore = settingsStore;
    }

    public String getTitle() {
        return "Revision Graph";
    }

    public JComponent createComponent(final Container parent) {
        return viewFactory.createPanel(settingsStore, parent);
    }

    public void loadSettings(final RevisionGraphSettings2 settings) {
        // `getColors` creates default colors when none are stored, so the panel is never loaded
        // with null.
        this.viewFactory.loadSettings(settings.getColors());
    }

    public void saveSettings(final RevisionGraphSettings2 settings) {
        this.viewFactory.saveSettings(settings.getColors());
    }
}
