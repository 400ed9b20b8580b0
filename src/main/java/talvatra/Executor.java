package talvatra;

import java.util.LinkedList;

/**
 * Runs tasks one after another on its own daemon thread. An optional factory is told when each
 * task starts and ends, and when the queue runs empty.
 */
public final class Executor {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.executor");

    private final ExecutorFactory factory;
    private final LinkedList queue = new LinkedList();
    private Thread thread;
    private boolean running;
    private boolean shutdown;

    public Executor() {
        this(null);
    }

    public Executor(ExecutorFactory factory) {
        this.factory = factory;
    }

    public synchronized void execute(Runnable task) {
        if (shutdown) {
            LOG.warn("Executor is shut down, dropping " + task);
            return;
        }
        queue.addLast(task);
        if (thread == null) {
            thread = new Thread(new ExecutorLoop(this), "Executor");
            thread.setDaemon(true);
            thread.start();
        }
        notifyAll();
    }

    /**
     * True when no task is running or waiting.
     */
    public synchronized boolean isIdle() {
        return queue.isEmpty() && !running;
    }

    /**
     * Drops the waiting tasks; the running one finishes, then the thread ends.
     */
    public synchronized void shutdown() {
        shutdown = true;
        queue.clear();
        notifyAll();
    }

    /**
     * The next task, or null once the executor is shut down.
     */
    synchronized Runnable next() throws InterruptedException {
        running = false;
        while (queue.isEmpty() && !shutdown) {
            wait();
        }
        if (shutdown) {
            thread = null;
            return null;
        }
        running = true;
        return (Runnable) queue.removeFirst();
    }

    void runTask(Runnable task) {
        if (factory != null) {
            factory.schedule(task);
        }
        try {
            task.run();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        } finally {
            if (factory != null) {
                factory.unschedule(task);
                synchronized (this) {
                    if (queue.isEmpty()) {
                        factory.flush();
                    }
                }
            }
        }
    }
}
