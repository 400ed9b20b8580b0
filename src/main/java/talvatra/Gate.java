package talvatra;

/**
 * A gate threads can wait at until another thread opens it. awaitAndClose passes and closes it
 * behind in one step, so the gate also serves as a lock that is released by open.
 */
final class Gate {
    private boolean open;

    Gate(boolean open) {
        this.open = open;
    }

    synchronized void open() {
        open = true;
        notifyAll();
    }

    synchronized void close() {
        open = false;
    }

    /**
     * An interrupt does not end the wait; the thread's interrupt flag is set again once the gate
     * has opened.
     */
    synchronized void awaitOpen() {
        boolean interrupted = false;
        while (!open) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    synchronized void awaitAndClose() {
        awaitOpen();
        open = false;
    }
}
