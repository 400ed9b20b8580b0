package talvatra;

/**
 * Creates the output of a new operation in the output tree.
 */
final class ProgressFactory {
    private ProgressFactory() {
    }

    /**
     * Adds a running operation node; the request is the command's callback.
     */
    public static ProgressHandle create(TreeModelImpl model, Callback request, ProgressListener listener) {
        OutputNode node = new OutputNode(OutputTexts.getRunning(), OutputNode.RUNNING, null);
        model.append(model.getOutputRoot(), node);
        return new OutputProgressHandle(model, node, listener);
    }
}
