package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * The notes of the licence information page: a text area whose lines are the notes.
 */
final class InfoModel {
    private final String helpTopicId;
    private final boolean editable;
    private JTextArea textArea;

    /**
     * @param helpTopicId the help topic of the notes, kept on the component as its "helpTopic"
     *                    client property
     */
    InfoModel(String helpTopicId, boolean editable) {
        this.helpTopicId = helpTopicId;
        this.editable = editable;
    }

    JComponent createComponent(Container parent) {
        textArea = new JTextArea(5, 40);
        textArea.setEditable(editable);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.putClientProperty("helpTopic", helpTopicId);
        return ScrollPanel.create(textArea, new Dimension(400, 100), parent);
    }

    void collectComponents(ComponentBatch batch) {
        batch.add(textArea);
    }

    /**
     * Shows the notes, one per line.
     */
    void populate(List notes) {
        StringBuilder text = new StringBuilder();
        for (Object note : notes) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(note);
        }
        textArea.setText(text.toString());
    }

    /**
     * Replaces the notes with the lines shown.
     */
    void applyTo(List notes) {
        List lines = new ArrayList(Arrays.asList(textArea.getText().split("\n")));
        lines.removeAll(Collections.singleton(""));
        notes.clear();
        notes.addAll(lines);
    }
}
