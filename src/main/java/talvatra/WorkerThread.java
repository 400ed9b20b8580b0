package talvatra;

/**
 * A named daemon thread that runs the work of execute, so it never keeps the program from
 * exiting.
 */
abstract class WorkerThread extends Thread {
    protected WorkerThread(String name) {
        super(name);
        setDaemon(true);
    }

    protected abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
