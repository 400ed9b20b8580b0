package talvatra;

/**
 * The services that tasks of a task factory hand to the views they open.
 */
final class TaskOptions {
    private final ClientFactory clientFactory;
    private final FrameContext frameContext;

    TaskOptions(ClientFactory clientFactory, FrameContext frameContext) {
        this.clientFactory = clientFactory;
        this.frameContext = frameContext;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public FrameContext getFrameContext() {
        return frameContext;
    }
}
