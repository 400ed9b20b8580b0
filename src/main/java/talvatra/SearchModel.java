package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The state behind a search field: its text and its search settings (which may be absent). The
 * listeners are told when the settings change; updateView makes the view search again.
 */
final class SearchModel {
    private final SearchField field;
    private final SearchSettings settings;
    private final List<Listener> listeners = new ArrayList<Listener>();

    /**
     * @param settings null when the field has no settings of its own
     */
    SearchModel(SearchField field, SearchSettings settings) {
        this.field = field;
        this.settings = settings;
    }

    SearchSettings getSettings() {
        return settings;
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners that the settings changed. */
    void fireChanged() {
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onEvent(settings);
        }
    }

    /** Makes the view filter again with the current text and settings. */
    void updateView() {
        field.fireChanged();
    }

    String getText() {
        return field.getText();
    }

    /** Puts the text into the field, which searches for it. */
    void setText(String text) {
        field.setText(text);
        field.fireChanged();
    }
}
