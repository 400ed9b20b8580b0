/*
 * Reports one operation into the output tree: a new message or the final result rewrites the
 * operation's node, tells the model it changed, then passes the text on to the listener.
 */
package talvatra;

import java.io.File;

/**
 * The output node of one operation in the output tree.
 */
final class OutputProgressHandle implements ProgressHandle {
    private final TreeModelImpl model;
    private final OutputNode node;
    private final ProgressListener listener;

    OutputProgressHandle(TreeModelImpl model, OutputNode node, ProgressListener listener) {
        this.model = model;
        this.node = node;
        this.listener = listener;
    }

    public void setMessage(String message) {
        node.setText(message);
        model.changed(node);
        listener.messageShown(message);
    }

    public void addEntry(String text, File file) {
        // Each entry becomes a new child node in state ENTRY, keeping the file it is about.
        model.append(node, new OutputNode(text, OutputNode.ENTRY, file));
    }

    public void finish(String message, boolean successful) {
        node.setText(message);
        node.setState(successful ? OutputNode.SUCCEEDED : OutputNode.FAILED);
        model.changed(node);
        listener.finished(message, successful);
    }
}
