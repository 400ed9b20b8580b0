/*
 * Endless worker loop that waits while the monitor's change gate is closed, then polls a bounded
 * batch without closing that gate.
 */
package talvatra;

class NotifierThread extends WorkerThread
{
    final FileMonitor monitor;

    NotifierThread(FileMonitor monitor, String name)
    {
        super(name);
        this.monitor = monitor;
    }

    @Override
    protected void execute()
    {
        while (true)
        {
            monitor.changeLock.awaitOpen();
            monitor.poll(false, false);
            Thread.yield();
        }
    }
}
