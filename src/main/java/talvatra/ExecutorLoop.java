package talvatra;

/**
 * The thread body of an executor: takes tasks until the executor is shut down.
 */
final class ExecutorLoop implements Runnable {
    private final Executor executor;

    ExecutorLoop(Executor executor) {
        this.executor = executor;
    }

    public void run() {
        try {
            for (Runnable task = executor.next(); task != null; task = executor.next()) {
                executor.runTask(task);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
