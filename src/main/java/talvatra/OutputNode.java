package talvatra;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One line of the command output: an operation with its state, or a message or file below it.
 */
final class OutputNode extends DefaultMutableTreeNode {
    static final int RUNNING = 0;
    static final int SUCCEEDED = 1;
    static final int FAILED = 2;
    static final int ENTRY = 3;

    private String text;
    private int state;
    private final File file;

    OutputNode(String text, int state, File file) {
        this.text = text;
        this.state = state;
        this.file = file;
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    /**
     * The file the line is about; null for a plain message.
     */
    File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return text;
    }
}
