package talvatra;

/**
 * The executor that client sessions run their background work on, shared by the program.
 */
final class ExecutorProvider {
    private static Executor defaultExecutor;

    private ExecutorProvider() {
    }

    public static synchronized Executor getDefault() {
        if (defaultExecutor == null) {
            defaultExecutor = new Executor();
        }
        return defaultExecutor;
    }
}
